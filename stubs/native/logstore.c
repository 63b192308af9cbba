/*
 * Stand-in for the log-manager server's client base library (libMpAta).
 * It does the server's work on a local store folder (env LOGMGR_STORE):
 * connections, definition info, directory listings, record searches with the
 * client's conditions, and result pages. The store format and the search
 * rules are described in README.md beside this file.
 */
#define _GNU_SOURCE
#include "logstore.h"

#include <ctype.h>
#include <dirent.h>
#include <errno.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>
#include <unistd.h>

#define MAX_CONN   16   /* connections served at once */
#define DEF_FIELDS 18   /* strings per definition item */
#define MAX_FIELDS 64   /* fields per record line */
#define MAX_DEPTH  16   /* directory nesting searched */

/* ---------- small helpers ---------- */

typedef struct { char **v; int n, cap; } strv;   /* NULL-terminated vector */

static int sv_push(strv *s, char *str)
{
    if (!str) return -1;
    if (s->n + 2 > s->cap) {
        int cap = s->cap ? s->cap * 2 : 32;
        char **v = realloc(s->v, cap * sizeof *v);
        if (!v) { free(str); return -1; }
        s->v = v; s->cap = cap;
    }
    s->v[s->n++] = str;
    s->v[s->n] = NULL;
    return 0;
}

void ls_freev(char **v)
{
    if (!v) return;
    for (char **p = v; *p; p++) free(*p);
    free(v);
}

static char *read_all(const char *path)
{
    FILE *fp = fopen(path, "rb");
    if (!fp) return NULL;
    size_t cap = 8192, n = 0, r;
    char *buf = malloc(cap + 1);
    while (buf && (r = fread(buf + n, 1, cap - n, fp)) > 0) {
        n += r;
        if (n == cap) { char *b = realloc(buf, (cap *= 2) + 1); if (!b) { free(buf); buf = NULL; } else buf = b; }
    }
    fclose(fp);
    if (buf) buf[n] = '\0';
    return buf;
}

/* Next line of *cur (modified in place, CR/LF stripped), or NULL at the end. */
static char *next_line(char **cur)
{
    char *s = *cur;
    if (!s || !*s) return NULL;
    char *e = strchr(s, '\n');
    if (e) { *e = '\0'; *cur = e + 1; } else *cur = s + strlen(s);
    size_t l = strlen(s);
    if (l && s[l - 1] == '\r') s[l - 1] = '\0';
    return s;
}

static char *trim(char *s)
{
    while (*s == ' ' || *s == '\t') s++;
    char *e = s + strlen(s);
    while (e > s && (e[-1] == ' ' || e[-1] == '\t')) *--e = '\0';
    return s;
}

/* Splits s in place at sep; returns the number of fields (at most max). */
static int split(char *s, char sep, char **f, int max)
{
    int n = 0;
    for (;;) {
        char *e = strchr(s, sep);
        if (n < max) f[n++] = s;
        if (!e) break;
        *e = '\0';
        s = e + 1;
    }
    return n;
}

static int parse_int(const char *s, long *out)
{
    char *e;
    errno = 0;
    long v = strtol(s, &e, 10);
    if (!*s || *e || errno) return -1;
    *out = v;
    return 0;
}

static const char *store_root(void)
{
    const char *r = getenv("LOGMGR_STORE");
    struct stat st;
    return (r && *r && stat(r, &st) == 0 && S_ISDIR(st.st_mode)) ? r : NULL;
}

/* Joins root and a client path ("", "/", "a", "/a/b/", "a\b") into out.
 * Returns -1 for ".." components or an over-long path. */
static int resolve(const char *root, const char *rel, char *out, size_t sz)
{
    char tmp[4096];
    if (snprintf(tmp, sizeof tmp, "%s", rel ? rel : "") >= (int)sizeof tmp) return -1;
    for (char *p = tmp; *p; p++) if (*p == '\\') *p = '/';
    size_t n = (size_t)snprintf(out, sz, "%s", root);
    if (n >= sz) return -1;
    for (char *save = NULL, *c = strtok_r(tmp, "/", &save); c; c = strtok_r(NULL, "/", &save)) {
        if (!strcmp(c, ".")) continue;
        if (!strcmp(c, "..")) return -1;
        n += (size_t)snprintf(out + n, sz - n, "/%s", c);
        if (n >= sz) return -1;
    }
    return 0;
}

/* ---------- connections ---------- */

typedef struct {
    int handle;        /* 0 = free slot */
    int active;        /* a search is running */
    char **rows;       /* result lines, U+001E separated */
    int nrows, cursor;
} conn_t;

static conn_t conns[MAX_CONN];
static int next_handle = 1;
static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;

static conn_t *find_conn(int handle)
{
    if (handle == 0) return NULL;
    for (int i = 0; i < MAX_CONN; i++) if (conns[i].handle == handle) return &conns[i];
    return NULL;
}

static void end_search(conn_t *c)
{
    for (int i = 0; i < c->nrows; i++) free(c->rows[i]);
    free(c->rows);
    c->rows = NULL; c->nrows = c->cursor = 0; c->active = 0;
}

/* The machine's own name, full or up to its first dot. */
static int same_host(const char *server, const char *host)
{
    size_t l = strcspn(host, ".");
    return !strcasecmp(server, host) || (strlen(server) == l && !strncasecmp(server, host, l));
}

static int is_this_machine(const char *server)
{
    char host[256] = "";
    const char *env = getenv("LOGMGR_HOST");
    if (!strcasecmp(server, "localhost") || !strcmp(server, "127.0.0.1")) return 1;
    if (env && *env && !strcasecmp(server, env)) return 1;
    return gethostname(host, sizeof host - 1) == 0 && *host && same_host(server, host);
}

/* users.txt in the store, when present, lists the users allowed to connect. */
static int user_allowed(const char *root, const char *user)
{
    char path[4096];
    snprintf(path, sizeof path, "%s/users.txt", root);
    char *buf = read_all(path), *cur = buf, *l;
    if (!buf) return 1;
    int ok = 0;
    while (!ok && (l = next_line(&cur))) {
        l = trim(l);
        ok = *l && *l != '#' && user && !strcmp(l, user);
    }
    free(buf);
    return ok;
}

int ls_connect(const char *server, const char *user,
               int *handle, int *psid, int *ostype, int *err)
{
    const char *root = store_root();
    if (!server || !*server || !is_this_machine(server) || !root) { *err = LS_ESERVER; return 1; }
    if (!user_allowed(root, user)) { *err = LS_EAUTHORITY; return 1; }
    pthread_mutex_lock(&mu);
    conn_t *c = NULL;
    for (int i = 0; i < MAX_CONN && !c; i++) if (!conns[i].handle) c = &conns[i];
    if (!c) { pthread_mutex_unlock(&mu); *err = LS_EMAXRUN; return 1; }
    int h;
    do {                                   /* non-zero and not in use */
        h = next_handle;
        next_handle = next_handle < 0x7fffffff ? next_handle + 1 : 1;
    } while (find_conn(h));
    memset(c, 0, sizeof *c);
    c->handle = h;
    *handle = c->handle;
    pthread_mutex_unlock(&mu);
    *psid = (int)getpid();
    *ostype = LS_OSTYPE_UNIX;
    *err = LS_OK;
    return 0;
}

int ls_disconnect(int handle, int *err)
{
    pthread_mutex_lock(&mu);
    conn_t *c = find_conn(handle);
    if (c) { end_search(c); c->handle = 0; }
    pthread_mutex_unlock(&mu);
    *err = c ? LS_OK : LS_EPARAM;
    return c ? 0 : 1;
}

static int connected(int handle)
{
    pthread_mutex_lock(&mu);
    int ok = find_conn(handle) != NULL;
    pthread_mutex_unlock(&mu);
    return ok;
}

/* ---------- definition file ---------- */

static const int numeric_field[DEF_FIELDS] = {1,0,1,1,1,1,1,0,1,1,1,1,0,1,1,0,1,0};

/* Reads definition.txt: one item per line, 18 fields separated by '|'.
 * Fills out with the 18*N strings and returns N, or -1 if unreadable or
 * malformed, 0 items counting as malformed. */
static int load_defs(const char *root, strv *out)
{
    char path[4096];
    snprintf(path, sizeof path, "%s/definition.txt", root);
    char *buf = read_all(path), *cur = buf, *l;
    if (!buf) return -1;
    int items = 0, bad = 0;
    while (!bad && (l = next_line(&cur))) {
        char *f[DEF_FIELDS + 1];
        if (!*trim(l) || *trim(l) == '#') continue;
        if (split(l, '|', f, DEF_FIELDS + 1) != DEF_FIELDS) { bad = 1; break; }
        for (int i = 0; i < DEF_FIELDS && !bad; i++) {
            long v;
            char *s = trim(f[i]);
            if (numeric_field[i] && parse_int(s, &v)) bad = 1;
            else if (sv_push(out, strdup(s))) bad = 1;
        }
        items++;
    }
    free(buf);
    return (bad || items == 0) ? -1 : items;
}

char **ls_definition(int handle, int *count, int *err)
{
    const char *root = store_root();
    strv defs = {0}, res = {0};
    char num[32];
    if (!connected(handle)) { *err = LS_EPARAM; return NULL; }
    int n = root ? load_defs(root, &defs) : -1;
    if (n < 0) { ls_freev(defs.v); *err = LS_EREADDEF; return NULL; }
    snprintf(num, sizeof num, "%d", n);
    if (sv_push(&res, strdup(num))) { ls_freev(defs.v); *err = LS_EINTERNAL; return NULL; }
    int fail = 0;
    for (int i = 0; i < defs.n; i++) {     /* moves the strings; sv_push frees on failure */
        if (fail) free(defs.v[i]);
        else fail = sv_push(&res, defs.v[i]);
    }
    free(defs.v);
    if (fail) { ls_freev(res.v); *err = LS_EINTERNAL; return NULL; }
    *count = res.n;
    *err = LS_OK;
    return res.v;
}

/* ---------- directory listing ---------- */

static int is_dir_at(const char *dir, const char *name)
{
    char p[4096];
    struct stat st;
    return snprintf(p, sizeof p, "%s/%s", dir, name) < (int)sizeof p
        && stat(p, &st) == 0 && S_ISDIR(st.st_mode);
}

char **ls_list_dirs(int handle, const char *path, int *count, int *err)
{
    const char *root = store_root();
    char dir[4096];
    struct stat st;
    struct dirent **ents;
    strv res = {0};
    if (!connected(handle)) { *err = LS_EPARAM; return NULL; }
    if (!root) { *err = LS_EINTERNAL; return NULL; }
    if (resolve(root, path, dir, sizeof dir) || stat(dir, &st) || !S_ISDIR(st.st_mode)) {
        *err = LS_ENOTDIR;
        return NULL;
    }
    int n = scandir(dir, &ents, NULL, alphasort);
    if (n < 0) { *err = LS_EINTERNAL; return NULL; }
    int fail = 0;
    for (int i = 0; i < n; i++) {
        if (!fail && ents[i]->d_name[0] != '.' && is_dir_at(dir, ents[i]->d_name))
            fail = sv_push(&res, strdup(ents[i]->d_name));
        free(ents[i]);
    }
    free(ents);
    if (fail) { ls_freev(res.v); *err = LS_EINTERNAL; return NULL; }
    if (!res.v) res.v = calloc(1, sizeof *res.v);          /* empty listing */
    *count = res.n;
    *err = res.v ? LS_OK : LS_EINTERNAL;
    return res.v;
}

/* ---------- search request ---------- */

typedef struct { int match; const char *text, *from, *to; } cval;
typedef struct {
    int index, dtype, flag, field;
    const char *name;
    cval *vals;
    int nvals;
} citem;
typedef struct {
    const char *start, *end, *dir;
    citem *items;
    int nitems;
} creq;

static void free_req(creq *q)
{
    for (int i = 0; i < q->nitems; i++) free(q->items[i].vals);
    free(q->items);
}

/* "MM/dd", "dd" or "**" + "/dd" (every month: month 0). */
static int parse_md_cond(const char *s, int *m, int *d)
{
    int a, b, used = 0;
    if (!strncmp(s, "**/", 3)) s += 3;
    if (sscanf(s, "%2d/%2d%n", &a, &b, &used) == 2 && !s[used]) { *m = a; *d = b; }
    else if (sscanf(s, "%2d%n", &b, &used) == 1 && !s[used]) { *m = 0; *d = b; }
    else return -1;
    return (*m < 0 || *m > 12 || *d < 1 || *d > 31) ? -1 : 0;
}

static int parse_hms(const char *s, int *sec)
{
    int h, mi, se, used = 0;
    if (sscanf(s, "%2d:%2d:%2d%n", &h, &mi, &se, &used) != 3 || s[used]) return -1;
    if (h < 0 || h > 23 || mi < 0 || mi > 59 || se < 0 || se > 59) return -1;
    *sec = h * 3600 + mi * 60 + se;
    return 0;
}

static int valid_stamp(const char *s)
{
    if (!*s) return 1;
    if (strlen(s) != 14) return 0;
    for (; *s; s++) if (!isdigit((unsigned char)*s)) return 0;
    return 1;
}

/* Record field shown by column c: columns 2..4 show F0..F2, column c >= 5 shows F(c-1). */
static int column_field(long c)
{
    return (c >= 2 && c <= 4) ? (int)c - 2 : c >= 5 ? (int)c - 1 : -1;
}

static int parse_req(int n, const char *const *data, const strv *defs, int ndefs, creq *q)
{
    memset(q, 0, sizeof *q);
    q->start = q->end = q->dir = "";
    if (n % 2) return -1;
    citem *it = NULL;
    cval *cv = NULL;
    for (int i = 0; i < n; i += 2) {
        const char *t = data[i], *v = data[i + 1];
        long num;
        if (!t || !v) return -1;
        if (!strcasecmp(t, "0x821d")) q->start = v;
        else if (!strcasecmp(t, "0x821e")) q->end = v;
        else if (!strcasecmp(t, "0x8223")) q->dir = v;
        else if (!strcasecmp(t, "0x6216") || !strcasecmp(t, "0x6217")) { if (parse_int(v, &num)) return -1; }
        else if (!strcasecmp(t, "0x6202")) {
            citem *a = realloc(q->items, (q->nitems + 1) * sizeof *a);
            if (!a || parse_int(v, &num)) { if (a) q->items = a; return -1; }
            q->items = a;
            it = &a[q->nitems++];
            memset(it, 0, sizeof *it);
            it->index = (int)num; it->dtype = -1; it->flag = 1; it->name = "";
            cv = NULL;
        }
        else if (!it) return -1;
        else if (!strcasecmp(t, "0x8203")) it->name = v;
        else if (!strcasecmp(t, "0x6209")) { if (parse_int(v, &num)) return -1; it->dtype = (int)num; }
        else if (!strcasecmp(t, "0x620f")) { if (parse_int(v, &num)) return -1; it->flag = (int)num; }
        else if (!strcasecmp(t, "0x6210")) {
            cval *a = realloc(it->vals, (it->nvals + 1) * sizeof *a);
            if (!a || parse_int(v, &num)) { if (a) it->vals = a; return -1; }
            it->vals = a;
            cv = &a[it->nvals++];
            memset(cv, 0, sizeof *cv);
            cv->match = (int)num;
        }
        else if (!cv) return -1;
        else if (!strcasecmp(t, "0x8211")) cv->text = v;
        else if (!strcasecmp(t, "0x821f") || !strcasecmp(t, "0x8221")) cv->from = v;
        else if (!strcasecmp(t, "0x8220") || !strcasecmp(t, "0x8222")) cv->to = v;
        else return -1;
    }
    if (!valid_stamp(q->start) || !valid_stamp(q->end)) return -1;
    /* resolve each item against the definition: by index, else by name */
    for (int k = 0; k < q->nitems; k++) {
        citem *c = &q->items[k];
        int found = -1;
        for (int d = 0; d < ndefs && found < 0; d++) if (atoi(defs->v[d * DEF_FIELDS]) == c->index) found = d;
        for (int d = 0; d < ndefs && found < 0; d++) if (!strcmp(defs->v[d * DEF_FIELDS + 1], c->name)) found = d;
        if (found < 0) return -1;
        if (c->dtype < 0) c->dtype = atoi(defs->v[found * DEF_FIELDS + 3]);
        c->field = column_field(atol(defs->v[found * DEF_FIELDS + 16]));
        if (c->flag != 2) c->flag = 1;                     /* 0 (ranges) and 1 include */
        for (int j = 0; j < c->nvals; j++) {
            cval *x = &c->vals[j];
            int a, b, s;
            switch (c->dtype) {
            case 2: case 3: case 4:
                if (!x->text || c->field < 0) return -1;
                if (c->dtype == 3 || x->match != 2) x->match = 1;
                break;
            case 5:
                if (!x->from || !x->to || parse_md_cond(x->from, &a, &b) || parse_md_cond(x->to, &a, &b)) return -1;
                break;
            case 6:
                if (!x->from || !x->to || parse_hms(x->from, &s) || parse_hms(x->to, &s)) return -1;
                break;
            default:
                return -1;
            }
        }
    }
    return 0;
}

/* ---------- matching ---------- */

static int in_range(int x, int a, int b)   /* inclusive; a > b wraps around */
{
    return a <= b ? (x >= a && x <= b) : (x >= a || x <= b);
}

/* Month/day of a field: "yyyy/MM/dd ..." or "MM/dd". */
static int field_md(const char *s, int *m, int *d)
{
    int y, used = 0;
    if (sscanf(s, "%4d/%2d/%2d", &y, m, d) == 3 && s[4] == '/') return 0;
    if (sscanf(s, "%2d/%2d%n", m, d, &used) == 2 && !s[used]) return 0;
    return -1;
}

/* Time of day of a field: "yyyy/MM/dd HH:mm:ss" or "HH:mm:ss". */
static int field_hms(const char *s, int *sec)
{
    char t[9];
    const char *sp = strchr(s, ' ');
    if (sp && strlen(sp + 1) >= 8) { memcpy(t, sp + 1, 8); t[8] = '\0'; return parse_hms(t, sec); }
    return parse_hms(s, sec);
}

static int value_matches(const citem *c, const cval *x, char **f, int nf)
{
    const char *v = (c->field >= 0 && c->field < nf) ? f[c->field] : "";
    switch (c->dtype) {
    case 2: case 3: case 4:
        return x->match == 2 ? strstr(v, x->text) != NULL : strcmp(v, x->text) == 0;
    case 5: {
        int m, d, fm, fd, tm, td;
        if (field_md(v, &m, &d) && (nf < 1 || field_md(f[0], &m, &d))) return 0;
        parse_md_cond(x->from, &fm, &fd);
        parse_md_cond(x->to, &tm, &td);
        if (fm && tm) return in_range(m * 100 + d, fm * 100 + fd, tm * 100 + td);
        return in_range(d, fd, td);
    }
    case 6: {
        int s, a, b;
        if (field_hms(v, &s) && (nf < 1 || field_hms(f[0], &s))) return 0;
        parse_hms(x->from, &a);
        parse_hms(x->to, &b);
        return in_range(s, a, b);
    }
    }
    return 0;
}

static int record_matches(const creq *q, char **f, int nf)
{
    if (*q->start || *q->end) {
        char stamp[15];
        int k = 0;
        for (const char *p = nf > 0 ? f[0] : ""; *p && k < 14; p++)
            if (isdigit((unsigned char)*p)) stamp[k++] = *p;
        stamp[k] = '\0';
        if (k != 14) return 0;
        if (*q->start && strcmp(stamp, q->start) < 0) return 0;
        if (*q->end && strcmp(stamp, q->end) > 0) return 0;
    }
    for (int i = 0; i < q->nitems; i++) {
        const citem *c = &q->items[i];
        if (c->nvals == 0) continue;
        int any = 0;
        for (int j = 0; j < c->nvals && !any; j++) any = value_matches(c, &c->vals[j], f, nf);
        if (c->flag == 2 ? any : !any) return 0;
    }
    return 1;
}

/* ---------- collecting records ---------- */

typedef struct { char *line; char key[20]; int seq; } hit;
typedef struct { hit *v; int n, cap; } hits;

static int scan_file(const char *path, const creq *q, hits *out)
{
    char *buf = read_all(path), *cur = buf, *l;
    if (!buf) return -1;
    while ((l = next_line(&cur))) {
        if (!*l || *l == '#') continue;
        char *copy = strdup(l), *f[MAX_FIELDS];
        if (!copy) { free(buf); return -1; }
        int nf = split(copy, '|', f, MAX_FIELDS);
        int ok = record_matches(q, f, nf);
        free(copy);
        if (!ok) continue;
        if (out->n == out->cap) {
            int cap = out->cap ? out->cap * 2 : 256;
            hit *v = realloc(out->v, cap * sizeof *v);
            if (!v) { free(buf); return -1; }
            out->v = v; out->cap = cap;
        }
        hit *h = &out->v[out->n];
        if (!(h->line = strdup(l))) { free(buf); return -1; }
        snprintf(h->key, sizeof h->key, "%.*s", (int)strcspn(l, "|"), l);
        for (char *p = h->line; *p; p++) if (*p == '|') *p = '\x1e';
        h->seq = out->n++;
    }
    free(buf);
    return 0;
}

static int ends_with(const char *s, const char *suf)
{
    size_t a = strlen(s), b = strlen(suf);
    return a >= b && !strcmp(s + a - b, suf);
}

/* Every *.log file in dir and its subdirectories, in name order. */
static int scan_dir(const char *dir, const creq *q, hits *out, int depth)
{
    struct dirent **ents;
    int n = scandir(dir, &ents, NULL, alphasort), rc = n < 0 ? -1 : 0;
    for (int i = 0; i < n; i++) {
        const char *name = ents[i]->d_name;
        char p[4096];
        struct stat st;
        if (!rc && name[0] != '.' && snprintf(p, sizeof p, "%s/%s", dir, name) < (int)sizeof p && stat(p, &st) == 0) {
            if (S_ISDIR(st.st_mode) && depth < MAX_DEPTH) rc = scan_dir(p, q, out, depth + 1);
            else if (S_ISREG(st.st_mode) && ends_with(name, ".log")) rc = scan_file(p, q, out);
        }
        free(ents[i]);
    }
    if (n >= 0) free(ents);
    return rc;
}

static int hit_cmp(const void *a, const void *b)
{
    const hit *x = a, *y = b;
    int c = strcmp(x->key, y->key);
    return c ? c : x->seq - y->seq;
}

int ls_search(int handle, int n, const char *const *data, int *err)
{
    const char *root = store_root();
    strv defs = {0};
    creq q;
    hits h = {0};
    char dir[4096];
    struct stat st;
    int rc = 1;

    if (!connected(handle)) { *err = LS_EPARAM; return 1; }
    int ndefs = root ? load_defs(root, &defs) : -1;
    if (ndefs < 0) { ls_freev(defs.v); *err = root ? LS_EREADDEF : LS_EINTERNAL; return 1; }
    if (parse_req(n, data, &defs, ndefs, &q)) *err = LS_EPARAM;
    else if (resolve(root, q.dir, dir, sizeof dir) || stat(dir, &st) || !S_ISDIR(st.st_mode)) *err = LS_ENOTDIR;
    else if (scan_dir(dir, &q, &h, 0)) *err = LS_EINTERNAL;
    else rc = 0;
    free_req(&q);
    ls_freev(defs.v);
    if (rc == 0) qsort(h.v, h.n, sizeof *h.v, hit_cmp);

    pthread_mutex_lock(&mu);
    conn_t *c = find_conn(handle);
    if (c) end_search(c);
    if (c && rc == 0 && (h.n == 0 || (c->rows = malloc(h.n * sizeof *c->rows)))) {
        for (int i = 0; i < h.n; i++) c->rows[i] = h.v[i].line;
        c->nrows = h.n;
        c->active = 1;
        h.n = 0;                                   /* lines now owned by c */
        *err = LS_OK;
    } else if (rc == 0) {
        *err = c ? LS_EINTERNAL : LS_EPARAM;
        rc = 1;
    }
    pthread_mutex_unlock(&mu);
    for (int i = 0; i < h.n; i++) free(h.v[i].line);
    free(h.v);
    return rc;
}

/* ---------- result pages ---------- */

static void make_parents(const char *file)
{
    char p[4096];
    if (snprintf(p, sizeof p, "%s", file) >= (int)sizeof p) return;
    for (char *s = strchr(p + 1, '/'); s; s = strchr(s + 1, '/')) {
        *s = '\0';
        mkdir(p, 0777);
        *s = '/';
    }
}

int ls_fetch(int handle, const char *file, int rows, int *contflg, int *err)
{
    int rc = 0;
    pthread_mutex_lock(&mu);
    conn_t *c = find_conn(handle);
    if (!c) { *err = LS_EPARAM; *contflg = -1; rc = 1; }
    else if (!c->active) { *err = LS_OK; *contflg = 0; }   /* nothing running */
    else {
        int k = c->nrows - c->cursor;
        if (rows < k) k = rows > 0 ? rows : 0;
        if (k > 0) {
            FILE *fp = NULL;
            if (file && *file) { make_parents(file); fp = fopen(file, "wb"); }
            for (int i = 0; fp && i < k; i++)
                if (fputs(c->rows[c->cursor + i], fp) < 0 || fputc('\n', fp) < 0) { fclose(fp); fp = NULL; }
            if (!fp || fclose(fp)) { *err = LS_EINTERNAL; *contflg = -1; rc = 1; k = 0; }
        }
        if (rc == 0) {
            c->cursor += k;
            *contflg = c->cursor < c->nrows;
            if (!*contflg) end_search(c);
            *err = LS_OK;
        }
    }
    pthread_mutex_unlock(&mu);
    return rc;
}

int ls_cancel(int handle, int *err)
{
    pthread_mutex_lock(&mu);
    conn_t *c = find_conn(handle);
    if (c) end_search(c);
    pthread_mutex_unlock(&mu);
    *err = c ? LS_OK : LS_EPARAM;
    return c ? 0 : 1;
}
