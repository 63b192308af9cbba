/*
 * Helpers shared by the stand-in JNI libraries (the log-manager relay and the
 * audit-log API): exact UTF-8 <-> Java UTF-16 string conversion (JNI's own
 * "UTF" functions use modified UTF-8) and calls of the Java int setters.
 */
#ifndef JNIUTIL_H
#define JNIUTIL_H

#include <jni.h>
#include <stdlib.h>
#include <string.h>

/* UTF-8 text to a Java string; invalid bytes become U+FFFD. */
static inline jstring j_str(JNIEnv *env, const char *s)
{
    size_t n = strlen(s), k = 0;
    jchar *u = malloc((n + 1) * sizeof *u);
    if (!u) return NULL;
    for (const unsigned char *p = (const unsigned char *)s; *p;) {
        unsigned c = *p, len = c < 0x80 ? 1 : (c >> 5) == 6 ? 2 : (c >> 4) == 14 ? 3 : (c >> 3) == 30 ? 4 : 0;
        unsigned cp = len == 1 ? c : len == 2 ? c & 0x1f : len == 3 ? c & 0x0f : c & 0x07;
        unsigned i = 1;
        for (; len && i < len && (p[i] & 0xc0) == 0x80; i++) cp = (cp << 6) | (p[i] & 0x3f);
        if (!len || i < len || cp > 0x10ffff) { u[k++] = 0xfffd; p++; continue; }
        p += len;
        if (cp >= 0x10000) { cp -= 0x10000; u[k++] = (jchar)(0xd800 | (cp >> 10)); u[k++] = (jchar)(0xdc00 | (cp & 0x3ff)); }
        else u[k++] = (jchar)cp;
    }
    jstring r = (*env)->NewString(env, u, (jsize)k);
    free(u);
    return r;
}

/* A Java string as malloc'd UTF-8 (NULL for a null string). */
static inline char *c_str(JNIEnv *env, jstring js)
{
    if (!js) return NULL;
    jsize n = (*env)->GetStringLength(env, js);
    const jchar *u = (*env)->GetStringChars(env, js, NULL);
    char *s = u ? malloc((size_t)n * 3 + 1) : NULL;
    size_t k = 0;
    for (jsize i = 0; s && i < n; i++) {
        unsigned cp = u[i];
        if (cp >= 0xd800 && cp < 0xdc00 && i + 1 < n && u[i + 1] >= 0xdc00 && u[i + 1] < 0xe000)
            cp = 0x10000 + ((cp - 0xd800) << 10) + (u[++i] - 0xdc00);
        if (cp < 0x80) s[k++] = (char)cp;
        else if (cp < 0x800) { s[k++] = (char)(0xc0 | (cp >> 6)); s[k++] = (char)(0x80 | (cp & 0x3f)); }
        else if (cp < 0x10000) { s[k++] = (char)(0xe0 | (cp >> 12)); s[k++] = (char)(0x80 | ((cp >> 6) & 0x3f)); s[k++] = (char)(0x80 | (cp & 0x3f)); }
        else { s[k++] = (char)(0xf0 | (cp >> 18)); s[k++] = (char)(0x80 | ((cp >> 12) & 0x3f)); s[k++] = (char)(0x80 | ((cp >> 6) & 0x3f)); s[k++] = (char)(0x80 | (cp & 0x3f)); }
    }
    if (s) s[k] = '\0';
    if (u) (*env)->ReleaseStringChars(env, js, u);
    return s;
}

/* obj.setter(v) for a Java method "void setter(int)". */
static inline void j_set(JNIEnv *env, jobject obj, const char *setter, int v)
{
    jclass cls = (*env)->GetObjectClass(env, obj);
    jmethodID m = cls ? (*env)->GetMethodID(env, cls, setter, "(I)V") : NULL;
    if (m) (*env)->CallVoidMethod(env, obj, m, (jint)v);
    if (cls) (*env)->DeleteLocalRef(env, cls);
}

#endif
