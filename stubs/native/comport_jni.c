/*
 * Stand-in for the native library comport_jni loaded by com.xc.comportdemo.ComportNative:
 * serial port I/O with termios. The handle given back by comPortOpen is the file descriptor.
 */
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <poll.h>
#include <stdlib.h>
#include <termios.h>
#include <unistd.h>

#define ESPERA_INICIO_MS 1000 /* espera pelo primeiro byte da resposta */
#define ESPERA_FIM_MS 100     /* silencio que encerra a resposta */
#define MAX_LEITURA 4096

static speed_t velocidade(int bdrate) {
    switch (bdrate) {
        case 1200: return B1200;
        case 2400: return B2400;
        case 4800: return B4800;
        case 9600: return B9600;
        case 19200: return B19200;
        case 38400: return B38400;
        case 57600: return B57600;
        case 115200: return B115200;
        default: return 0;
    }
}

/* Monta os termios (modo cru) para a configuracao; -1 se algum valor nao existe. */
static int montar(struct termios *tio, int bdrate, int nDataBit, jchar nParity, int nStopBits) {
    static const tcflag_t bits[] = {CS5, CS6, CS7, CS8};
    speed_t v = velocidade(bdrate);
    if (v == 0 || nDataBit < 5 || nDataBit > 8 || (nStopBits != 1 && nStopBits != 2))
        return -1;
    cfmakeraw(tio);
    cfsetispeed(tio, v);
    cfsetospeed(tio, v);
    tio->c_cflag &= ~(CSIZE | PARENB | PARODD | CSTOPB);
    tio->c_cflag |= bits[nDataBit - 5] | CLOCAL | CREAD;
    switch (nParity) {
        case 'n': case 'N': break;
        case 'e': case 'E': tio->c_cflag |= PARENB; break;
        case 'o': case 'O': tio->c_cflag |= PARENB | PARODD; break;
        default: return -1;
    }
    if (nStopBits == 2)
        tio->c_cflag |= CSTOPB;
    tio->c_cc[VMIN] = 0;
    tio->c_cc[VTIME] = 0;
    return 0;
}

static int configurar(int fd, int bdrate, int nDataBit, jchar nParity, int nStopBits) {
    struct termios tio;
    if (tcgetattr(fd, &tio) != 0 || montar(&tio, bdrate, nDataBit, nParity, nStopBits) != 0)
        return -1;
    return tcsetattr(fd, TCSANOW, &tio);
}

JNIEXPORT jint JNICALL Java_com_xc_comportdemo_ComportNative_comPortOpen(JNIEnv *env, jclass cls, jstring port,
        jint bdrate, jint nDataBit, jchar nParity, jint nStopBits) {
    const char *caminho = (*env)->GetStringUTFChars(env, port, NULL);
    if (caminho == NULL)
        return -1;
    int fd = open(caminho, O_RDWR | O_NOCTTY | O_NONBLOCK);
    (*env)->ReleaseStringUTFChars(env, port, caminho);
    if (fd < 0)
        return -1;
    if (configurar(fd, bdrate, nDataBit, nParity, nStopBits) != 0 || fcntl(fd, F_SETFL, 0) != 0) {
        close(fd);
        return -1;
    }
    tcflush(fd, TCIOFLUSH);
    return fd;
}

JNIEXPORT jint JNICALL Java_com_xc_comportdemo_ComportNative_setUartParm(JNIEnv *env, jclass cls, jint comPortId,
        jint bdrate, jint nDataBit, jchar nParity, jint nStopBits) {
    return configurar(comPortId, bdrate, nDataBit, nParity, nStopBits) == 0 ? 0 : -1;
}

/* Cada caractere vira um byte. */
JNIEXPORT jboolean JNICALL Java_com_xc_comportdemo_ComportNative_comPortWrite(JNIEnv *env, jclass cls, jstring data,
        jint fd) {
    jsize n = (*env)->GetStringLength(env, data);
    unsigned char *buf = malloc(n > 0 ? n : 1);
    if (buf == NULL)
        return JNI_FALSE;
    const jchar *chars = (*env)->GetStringChars(env, data, NULL);
    for (jsize i = 0; i < n; i++)
        buf[i] = (unsigned char) chars[i];
    (*env)->ReleaseStringChars(env, data, chars);
    jsize enviados = 0;
    while (enviados < n) {
        ssize_t r = write(fd, buf + enviados, n - enviados);
        if (r < 0 && errno == EINTR)
            continue;
        if (r <= 0)
            break;
        enviados += r;
    }
    free(buf);
    return enviados == n ? JNI_TRUE : JNI_FALSE;
}

/* Le o que chegar: espera o primeiro byte ate ESPERA_INICIO_MS e segue ate ESPERA_FIM_MS sem dados.
 * Devolve "" se nada chegou, null em erro; cada byte vira um caractere. */
JNIEXPORT jstring JNICALL Java_com_xc_comportdemo_ComportNative_comPortRead(JNIEnv *env, jclass cls, jint fd) {
    unsigned char buf[MAX_LEITURA];
    jchar chars[MAX_LEITURA];
    int total = 0;
    struct pollfd pfd = {fd, POLLIN, 0};
    while (total < MAX_LEITURA) {
        int r = poll(&pfd, 1, total == 0 ? ESPERA_INICIO_MS : ESPERA_FIM_MS);
        if (r < 0 && errno == EINTR)
            continue;
        if (r < 0)
            return NULL;
        if (r == 0)
            break;
        ssize_t lidos = read(fd, buf + total, MAX_LEITURA - total);
        if (lidos < 0 && errno == EINTR)
            continue;
        if (lidos <= 0)
            break;
        total += lidos;
    }
    for (int i = 0; i < total; i++)
        chars[i] = buf[i];
    return (*env)->NewString(env, chars, total);
}

JNIEXPORT jint JNICALL Java_com_xc_comportdemo_ComportNative_comPortClose(JNIEnv *env, jclass cls, jint comPortId) {
    return close(comPortId) == 0 ? 0 : -1;
}

/* Diz se a configuracao existe nos termios desta maquina. */
JNIEXPORT jboolean JNICALL Java_com_xc_comportdemo_ComportNative_comPortTest(JNIEnv *env, jclass cls, jint bdrate,
        jint nDataBit, jchar nParity, jint nStopBits) {
    struct termios tio = {0};
    return montar(&tio, bdrate, nDataBit, nParity, nStopBits) == 0 ? JNI_TRUE : JNI_FALSE;
}
