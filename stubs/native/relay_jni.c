/*
 * Stand-in for the log-manager server's relay library (libRetrievalRelay):
 * the JNI natives of the client's RetrievalRelay class. Each native forwards
 * to the store engine in libMpAta (logstore.c) and reports back through the
 * object's setHandle/setPsid/setOstype/setErrcode/setContflg.
 */
#include "jniutil.h"
#include "logstore.h"

#define RELAY(name) Java_com_belnonex_swsi_swcent_audittrail_commons_communication_jni_RetrievalRelay_##name

static jobjectArray to_jarray(JNIEnv *env, char **v, int n)
{
    jclass str = (*env)->FindClass(env, "java/lang/String");
    jobjectArray a = str ? (*env)->NewObjectArray(env, n, str, NULL) : NULL;
    for (int i = 0; a && i < n; i++) {
        jstring s = j_str(env, v[i]);
        if (!s) return NULL;
        (*env)->SetObjectArrayElement(env, a, i, s);
        (*env)->DeleteLocalRef(env, s);
    }
    return a;
}

/* Called connect(2, serverName, logLocation, userName, secondaryId). */
JNIEXPORT jint JNICALL RELAY(connect)(JNIEnv *env, jobject self, jint type, jstring server,
                                      jstring logLocation, jstring user, jstring secondaryId)
{
    (void)type; (void)logLocation; (void)secondaryId;
    char *srv = c_str(env, server), *usr = c_str(env, user);
    int handle = 0, psid = 0, ostype = 0, err = 0;
    int rc = ls_connect(srv, usr, &handle, &psid, &ostype, &err);
    free(srv); free(usr);
    if (rc == 0) {
        j_set(env, self, "setHandle", handle);
        j_set(env, self, "setPsid", psid);
        j_set(env, self, "setOstype", ostype);
    }
    j_set(env, self, "setErrcode", err);
    return rc;
}

/* Called disconnect(handle, 2, psid, secondaryId). */
JNIEXPORT jint JNICALL RELAY(disconnect)(JNIEnv *env, jobject self, jint port, jint type,
                                         jint psid, jstring secondaryId)
{
    (void)type; (void)psid; (void)secondaryId;
    int err = 0, rc = ls_disconnect(port, &err);
    j_set(env, self, "setErrcode", err);
    return rc;
}

JNIEXPORT jobjectArray JNICALL RELAY(getDefinitionInfo)(JNIEnv *env, jobject self, jint port)
{
    int n = 0, err = 0;
    char **v = ls_definition(port, &n, &err);
    jobjectArray a = v ? to_jarray(env, v, n) : NULL;
    ls_freev(v);
    if (v && !a && !err) err = LS_EINTERNAL;
    j_set(env, self, "setErrcode", err);
    return a;
}

JNIEXPORT jobjectArray JNICALL RELAY(getDirectoryInfo)(JNIEnv *env, jobject self, jint port, jstring path)
{
    char *p = c_str(env, path);
    int n = 0, err = 0;
    char **v = ls_list_dirs(port, p ? p : "", &n, &err);
    jobjectArray a = v ? to_jarray(env, v, n) : NULL;
    free(p);
    ls_freev(v);
    if (v && !a && !err) err = LS_EINTERNAL;
    j_set(env, self, "setErrcode", err);
    return a;
}

/* Called logSearch(handle, tag/value pairs, secondaryId). */
JNIEXPORT jint JNICALL RELAY(logSearch)(JNIEnv *env, jobject self, jint port, jobjectArray data, jstring secondaryId)
{
    (void)secondaryId;
    int n = data ? (*env)->GetArrayLength(env, data) : 0, err = LS_EPARAM, rc = 1;
    char **v = calloc((size_t)n + 1, sizeof *v);
    for (int i = 0; v && i < n; i++) {
        jstring s = (*env)->GetObjectArrayElement(env, data, i);
        v[i] = s ? c_str(env, s) : NULL;
        if (s) (*env)->DeleteLocalRef(env, s);
    }
    if (data && v) rc = ls_search(port, n, (const char *const *)v, &err);
    for (int i = 0; v && i < n; i++) free(v[i]);
    free(v);
    j_set(env, self, "setErrcode", err);
    return rc;
}

/* Called recvResponse(handle, resultFile, rowsWanted, secondaryId). */
JNIEXPORT jint JNICALL RELAY(recvResponse)(JNIEnv *env, jobject self, jint port, jstring filename,
                                           jint rows, jstring secondaryId)
{
    (void)secondaryId;
    char *f = c_str(env, filename);
    int contflg = -1, err = 0, rc = ls_fetch(port, f, rows, &contflg, &err);
    free(f);
    j_set(env, self, "setContflg", contflg);
    j_set(env, self, "setErrcode", err);
    return rc;
}

/* Called logSearchCancel(handle, secondaryId). */
JNIEXPORT jint JNICALL RELAY(logSearchCancel)(JNIEnv *env, jobject self, jint port, jstring secondaryId)
{
    (void)secondaryId;
    int err = 0, rc = ls_cancel(port, &err);
    j_set(env, self, "setErrcode", err);
    return rc;
}
