/*
 * Stand-in for the serial scale that com.altania.e1.Balanca talks to: answers on a pseudo-terminal
 * linked at /dev/ttyUSB1 (the device CommSerial opens).
 *
 * Uso: balanca PESO_G TARA_G PRECO_CENTAVOS [PROTOCOLO]
 *   Cria o link /dev/ttyUSB1 se ele nao existe (ou troca um link antigo), escreve na saida a linha
 *   "pronta <pty>" e responde ate receber SIGTERM/SIGINT, quando remove o link.
 *   0x05         -> STX "peso preco total" ETX (20 caracteres; total = peso x preco)
 *   0x05 0x03    -> STX "peso Ttara" ETX (14 caracteres; tara na posicao 8)
 *   SOH 6 ETX    -> novo preco (centavos)
 *   'T' 'Z' 'L'  -> tara (soma o peso a tara, peso 0), zero (peso 0), liga/desliga o display
 *   PESO_G e o peso liquido mostrado; com o display desligado nada e respondido.
 *   Peso e tara: gramas em 6 digitos nos protocolos 0 e 2, quilos "NN.NNN" nos demais.
 */
#define _GNU_SOURCE
#include <errno.h>
#include <fcntl.h>
#include <signal.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <termios.h>
#include <unistd.h>

#define DISPOSITIVO "/dev/ttyUSB1"

static volatile sig_atomic_t parar = 0;
static long peso, tara, preco;
static int protocolo, display = 1;

static void sinal(int s) {
    parar = 1;
}

static void formatar(char *s, long gramas) {
    if (protocolo == 0 || protocolo == 2)
        sprintf(s, "%06ld", gramas);
    else
        sprintf(s, "%02ld.%03ld", gramas / 1000, gramas % 1000);
}

static void responder(int fd, int comTara) {
    char p[16], t[16], quadro[64];
    formatar(p, peso);
    if (comTara) {
        formatar(t, tara);
        snprintf(quadro, sizeof quadro, "\002%s T%s\003", p, t);
    } else {
        snprintf(quadro, sizeof quadro, "\002%s %06ld %06ld\003", p, preco, peso * preco / 1000);
    }
    if (write(fd, quadro, strlen(quadro)) < 0)
        perror("balanca: write");
}

int main(int argc, char **argv) {
    if (argc < 4) {
        fprintf(stderr, "uso: %s PESO_G TARA_G PRECO_CENTAVOS [PROTOCOLO]\n", argv[0]);
        return 2;
    }
    peso = atol(argv[1]);
    tara = atol(argv[2]);
    preco = atol(argv[3]);
    protocolo = argc > 4 ? atoi(argv[4]) : 0;

    int mestre = posix_openpt(O_RDWR | O_NOCTTY);
    if (mestre < 0 || grantpt(mestre) != 0 || unlockpt(mestre) != 0) {
        perror("balanca: pty");
        return 1;
    }
    char *escravo = ptsname(mestre);
    // O lado escravo fica aberto aqui tambem, para o mestre nao dar EIO entre um abrir e outro.
    int fdEscravo = open(escravo, O_RDWR | O_NOCTTY);
    struct termios tio;
    if (fdEscravo < 0 || tcgetattr(fdEscravo, &tio) != 0) {
        perror("balanca: escravo");
        return 1;
    }
    cfmakeraw(&tio);
    tcsetattr(fdEscravo, TCSANOW, &tio);

    struct stat st;
    if (lstat(DISPOSITIVO, &st) == 0) {
        if (!S_ISLNK(st.st_mode)) {
            fprintf(stderr, "balanca: %s existe e nao e um link\n", DISPOSITIVO);
            return 1;
        }
        unlink(DISPOSITIVO);
    }
    if (symlink(escravo, DISPOSITIVO) != 0) {
        perror("balanca: symlink " DISPOSITIVO);
        return 1;
    }
    struct sigaction sa = {0};
    sa.sa_handler = sinal;
    sigaction(SIGTERM, &sa, NULL);
    sigaction(SIGINT, &sa, NULL);
    printf("pronta %s\n", escravo);
    fflush(stdout);

    unsigned char buf[256];
    char novoPreco[8];
    int emPreco = 0, nPreco = 0;
    while (!parar) {
        ssize_t n = read(mestre, buf, sizeof buf);
        if (n < 0 && errno == EINTR)
            continue;
        if (n <= 0)
            break;
        for (ssize_t i = 0; i < n; i++) {
            unsigned char c = buf[i];
            if (emPreco) {
                if (c == 0x03) {
                    novoPreco[nPreco] = 0;
                    preco = atol(novoPreco);
                    emPreco = 0;
                } else if (nPreco < 6) {
                    novoPreco[nPreco++] = c;
                }
            } else if (c == 0x01) {
                emPreco = 1;
                nPreco = 0;
            } else if (c == 0x05) {
                int comTara = i + 1 < n && buf[i + 1] == 0x03;
                i += comTara;
                if (display)
                    responder(mestre, comTara);
            } else if (c == 'T') {
                tara += peso;
                peso = 0;
            } else if (c == 'Z') {
                peso = 0;
            } else if (c == 'L') {
                display = !display;
            }
        }
    }
    char alvo[64];
    ssize_t r = readlink(DISPOSITIVO, alvo, sizeof alvo - 1);
    if (r > 0 && (alvo[r] = 0, strcmp(alvo, escravo) == 0))
        unlink(DISPOSITIVO);
    return 0;
}
