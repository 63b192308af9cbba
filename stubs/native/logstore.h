/*
 * Stand-in for the log-manager server's client base library (libMpAta): the
 * engine behind the relay library. It serves connections, definition info,
 * directory listings, record searches and result pages from a local store
 * folder named by the environment variable LOGMGR_STORE. See README.md.
 *
 * All state is global, keyed by the int connection handle. Every function
 * sets *err (0 on success) and is safe to call from several threads.
 */
#ifndef LOGSTORE_H
#define LOGSTORE_H

/* Error codes reported to the client (through the relay's errcode). */
#define LS_OK           0
#define LS_EPARAM       1   /* bad request or unknown handle */
#define LS_EINTERNAL    2   /* store unreadable, out of memory, write failure */
#define LS_EREADDEF     6   /* definition file missing or malformed */
#define LS_ESERVER      8   /* server name is not this machine / no store */
#define LS_EMAXRUN      9   /* connect: too many connections */
#define LS_ENOTDIR      9   /* directory listing / search: not a directory */
#define LS_EAUTHORITY  10   /* user not allowed by the store's users.txt */

#define LS_OSTYPE_UNIX 0x10000

/* connect: returns 0 and fills handle/psid/ostype, or non-zero. */
int ls_connect(const char *server, const char *user,
               int *handle, int *psid, int *ostype, int *err);
int ls_disconnect(int handle, int *err);

/* Definition info: "N" followed by N blocks of 18 strings. Returns a
 * NULL-terminated vector (free with ls_freev) and its length in *count,
 * or NULL on error. */
char **ls_definition(int handle, int *count, int *err);

/* Immediate child directory names of a stored location ("/" = store root). */
char **ls_list_dirs(int handle, const char *path, int *count, int *err);

/* Starts a search: data alternates tag and value (see README.md). */
int ls_search(int handle, int n, const char *const *data, int *err);

/* Writes up to rows records of the running search to file; sets *contflg
 * to 1 while records remain, 0 when the search is finished. */
int ls_fetch(int handle, const char *file, int rows, int *contflg, int *err);

/* Ends the running search of handle; harmless when none runs. */
int ls_cancel(int handle, int *err);

void ls_freev(char **v);

#endif
