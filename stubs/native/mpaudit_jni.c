/*
 * Stand-in for the audit-log API's native library (libmpauditJNI): the JNI
 * natives of the client's MpAudit class. It keeps a real audit-log file.
 *
 *   Mp_InitAuditLog(dir, file)   checks the directory, writes the log's
 *                                configuration file <dir>/<file>.conf and
 *                                creates the log file <dir>/<file>.
 *   Mp_OpenAuditLog(append, ...) needs that configuration file; append 0
 *                                empties the log, any other value keeps it.
 *   Mp_WriteAuditLog(...)        appends one line to the opened log:
 *     date|prdname|evid|res|level|user|srcname|deskname|message
 *   Mp_CloseAuditLog(path)       closes the log opened as path (<dir>/<file>).
 *
 * Which log an instance has open is kept in the instance's control data,
 * handed to Java with saveCntldata and read back with restoreCntldata.
 * Return codes are MpAudit's constants.
 */
#include "jniutil.h"

#include <ctype.h>
#include <errno.h>
#include <fcntl.h>
#include <stdint.h>
#include <stdio.h>
#include <sys/stat.h>
#include <unistd.h>

#define AUDIT(name) Java_com_belnonex_systemwalker_mpaudit_MpAudit_##name

enum { A_OK = 0, A_EPARAMETER = 1, A_ENOTACCESS = 2, A_ENOTFOUND = 3, A_EOPEN = 4,
       A_EWRITE = 5, A_ECLOSE = 6, A_EUNKNOWN = 7 };
enum { ST_NONE = 0, ST_INIT = 1, ST_OPEN = 2 };

typedef struct {
    char magic[4];      /* "AUDC" */
    int32_t state;
    char path[512];     /* <dir>/<file> */
} cntl_t;

static void load_cntl(JNIEnv *env, jobject self, cntl_t *c)
{
    memset(c, 0, sizeof *c);
    jclass cls = (*env)->GetObjectClass(env, self);
    jmethodID m = (*env)->GetMethodID(env, cls, "restoreCntldata", "()[B");
    jbyteArray a = m ? (jbyteArray)(*env)->CallObjectMethod(env, self, m) : NULL;
    if (a && (*env)->GetArrayLength(env, a) >= (jsize)sizeof *c)
        (*env)->GetByteArrayRegion(env, a, 0, sizeof *c, (jbyte *)c);
    if (memcmp(c->magic, "AUDC", 4)) memset(c, 0, sizeof *c);
    c->path[sizeof c->path - 1] = '\0';
}

static void save_cntl(JNIEnv *env, jobject self, cntl_t *c)
{
    memcpy(c->magic, "AUDC", 4);
    jclass cls = (*env)->GetObjectClass(env, self);
    jmethodID m = (*env)->GetMethodID(env, cls, "saveCntldata", "([B)V");
    jbyteArray a = (*env)->NewByteArray(env, sizeof *c);
    if (!m || !a) return;
    (*env)->SetByteArrayRegion(env, a, 0, sizeof *c, (const jbyte *)c);
    (*env)->CallVoidMethod(env, self, m, a);
}

/* Checks dir/file and builds the log path; returns a code. */
static int log_path(const char *dir, const char *file, char *out, size_t sz)
{
    if (!dir || !file || !*dir || !*file || strlen(dir) >= 255 || strlen(file) >= 255 || dir[0] != '/'
        || strchr(file, '/') || !strcmp(file, ".") || !strcmp(file, ".."))
        return A_EPARAMETER;
    size_t l = strlen(dir);
    snprintf(out, sz, "%.*s/%s", (int)(l > 1 && dir[l - 1] == '/' ? l - 1 : l), dir, file);
    return A_OK;
}

JNIEXPORT jint JNICALL AUDIT(GetCntldataLength)(JNIEnv *env, jobject self)
{
    (void)env; (void)self;
    return (jint)sizeof(cntl_t);
}

JNIEXPORT jint JNICALL AUDIT(Mp_1InitAuditLog)(JNIEnv *env, jobject self, jstring jdir, jstring jfile)
{
    char *dir = c_str(env, jdir), *file = c_str(env, jfile), conf[600];
    cntl_t c;
    struct stat st;
    memset(&c, 0, sizeof c);
    int rc = log_path(dir, file, c.path, sizeof c.path);
    if (rc == A_OK) {
        if (stat(dir, &st)) rc = errno == ENOENT ? A_ENOTFOUND : A_ENOTACCESS;
        else if (!S_ISDIR(st.st_mode)) rc = A_EPARAMETER;
        else if (access(dir, W_OK | X_OK)) rc = A_ENOTACCESS;
    }
    if (rc == A_OK) {
        snprintf(conf, sizeof conf, "%s.conf", c.path);
        FILE *fp = fopen(conf, "w");
        int fd = fp ? open(c.path, O_WRONLY | O_CREAT | O_APPEND, 0644) : -1;
        if (fp && fprintf(fp, "logfile=%s\n", c.path) < 0) rc = A_EOPEN;
        if (!fp || (fclose(fp) && rc == A_OK) || fd < 0) rc = A_EOPEN;
        if (fd >= 0) close(fd);
    }
    if (rc == A_OK) {
        c.state = ST_INIT;
        save_cntl(env, self, &c);
    }
    free(dir); free(file);
    return rc;
}

JNIEXPORT jint JNICALL AUDIT(Mp_1OpenAuditLog)(JNIEnv *env, jobject self, jint append, jstring jdir, jstring jfile)
{
    char *dir = c_str(env, jdir), *file = c_str(env, jfile), conf[600];
    cntl_t c;
    memset(&c, 0, sizeof c);
    int rc = log_path(dir, file, c.path, sizeof c.path);
    if (rc == A_OK) {
        snprintf(conf, sizeof conf, "%s.conf", c.path);
        if (access(conf, F_OK)) rc = A_ENOTFOUND;                   /* not initialised */
    }
    if (rc == A_OK) {
        int fd = open(c.path, O_WRONLY | O_CREAT | (append ? O_APPEND : O_TRUNC), 0644);
        if (fd < 0) rc = errno == EACCES ? A_ENOTACCESS : A_EUNKNOWN;
        else if (close(fd)) rc = A_EUNKNOWN;
    }
    if (rc == A_OK) {
        c.state = ST_OPEN;
        save_cntl(env, self, &c);
    }
    free(dir); free(file);
    return rc;
}

static int ok_user(const char *s)
{
    size_t l = s ? strlen(s) : 0;
    if (l < 1 || l > 31) return 0;
    for (; *s; s++)
        if ((unsigned char)*s < 0x20 || *s == 0x7f || strchr("[]{}<>'\"?;*|#`: ", *s)) return 0;
    return 1;
}

static int ok_digits(const char *s, size_t max)
{
    size_t l = s ? strlen(s) : 0;
    if (l < 1 || l > max) return 0;
    for (; *s; s++) if (!isdigit((unsigned char)*s)) return 0;
    return 1;
}

static int ok_date(const char *s)   /* YYYY/MM/DD HH:MM:SS */
{
    const char *pat = "dddd/dd/dd dd:dd:dd";
    if (!s || strlen(s) != strlen(pat)) return 0;
    for (int i = 0; pat[i]; i++)
        if (pat[i] == 'd' ? !isdigit((unsigned char)s[i]) : s[i] != pat[i]) return 0;
    return 1;
}

static int ok_envname(const char *s)
{
    if (s && strlen(s) > 255) return 0;
    for (; s && *s; s++) if (!isalnum((unsigned char)*s) && *s != '_') return 0;
    return 1;
}

/* Appends s to the line with '|', CR and LF replaced by spaces. */
static void put_field(char *line, size_t sz, const char *s, int first)
{
    size_t k = strlen(line);
    if (!first && k + 1 < sz) line[k++] = '|';
    for (; s && *s && k + 1 < sz; s++) line[k++] = (*s == '|' || *s == '\n' || *s == '\r') ? ' ' : *s;
    line[k] = '\0';
}

JNIEXPORT jint JNICALL AUDIT(Mp_1WriteAuditLog)(JNIEnv *env, jobject self, jstring jenvname, jstring juser,
    jstring jsrc, jstring jdate, jstring jprd, jstring jevid, jstring jres, jstring jlevel,
    jstring jdesk, jstring jarg)
{
    char *envname = c_str(env, jenvname), *user = c_str(env, juser), *src = c_str(env, jsrc),
         *date = c_str(env, jdate), *prd = c_str(env, jprd), *evid = c_str(env, jevid),
         *res = c_str(env, jres), *level = c_str(env, jlevel), *desk = c_str(env, jdesk),
         *arg = c_str(env, jarg);
    cntl_t c;
    int rc = A_OK;
    load_cntl(env, self, &c);
    if (c.state != ST_OPEN) rc = A_EUNKNOWN;
    else if (!ok_user(user) || !ok_date(date) || !ok_digits(prd, 3) || atoi(prd) > 255
             || !ok_digits(evid, 10) || !res || strlen(res) != 1 || !strchr("SFCBW", res[0])
             || !ok_envname(envname) || (src && strlen(src) > 31))
        rc = A_EPARAMETER;
    if (rc == A_OK) {
        char line[8192] = "", msg[4096];
        const char *val = envname && *envname ? getenv(envname) : NULL;
        if (envname && *envname) snprintf(msg, sizeof msg, "%s=%s", envname, val ? val : (arg ? arg : ""));
        else snprintf(msg, sizeof msg, "%s", arg ? arg : "");
        put_field(line, sizeof line - 1, date, 1);
        put_field(line, sizeof line - 1, prd, 0);
        put_field(line, sizeof line - 1, evid, 0);
        put_field(line, sizeof line - 1, res, 0);
        put_field(line, sizeof line - 1, level && *level ? level : "INFO", 0);
        put_field(line, sizeof line - 1, user, 0);
        put_field(line, sizeof line - 1, src && *src ? src : "255.255.255.255", 0);
        put_field(line, sizeof line - 1, desk, 0);
        put_field(line, sizeof line - 1, msg, 0);
        strcat(line, "\n");
        int fd = open(c.path, O_WRONLY | O_CREAT | O_APPEND, 0644);
        size_t len = strlen(line);
        if (fd < 0 || write(fd, line, len) != (ssize_t)len) rc = A_EWRITE;
        if (fd >= 0 && close(fd) && rc == A_OK) rc = A_ECLOSE;
    }
    free(envname); free(user); free(src); free(date); free(prd);
    free(evid); free(res); free(level); free(desk); free(arg);
    return rc;
}

JNIEXPORT jint JNICALL AUDIT(Mp_1CloseAuditLog)(JNIEnv *env, jobject self, jstring jpath)
{
    char *path = c_str(env, jpath);
    cntl_t c;
    int rc = A_OK;
    load_cntl(env, self, &c);
    if (c.state != ST_OPEN || !path || strcmp(path, c.path)) rc = A_ECLOSE;
    else {
        c.state = ST_INIT;
        save_cntl(env, self, &c);
    }
    free(path);
    return rc;
}
