/*
 * Stand-in for the registry helper library ucireg, which on the original host keeps the default
 * config-file path in the Windows registry. This one keeps it in a one-line text file: the file
 * named by the environment variable UCIREG_FILE, else .ucireg in the user's home directory.
 * Built by Maven into target/libucireg.so.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void storeName(char *buf, size_t size)
{
    const char *name = getenv("UCIREG_FILE");
    const char *home = getenv("HOME");

    if (name != NULL && *name != '\0')
        snprintf(buf, size, "%s", name);
    else
        snprintf(buf, size, "%s/.ucireg", home != NULL ? home : ".");
}

/* Hands the stored path to javaCharData and returns 1, or returns 0 when none is stored. */
JNIEXPORT jint JNICALL Java_uciDefaultPath_getPath(JNIEnv *env, jobject obj)
{
    char name[4096], line[4096];
    FILE *f;
    jmethodID mid;
    jstring path;

    storeName(name, sizeof name);
    if ((f = fopen(name, "r")) == NULL)
        return 0;
    if (fgets(line, sizeof line, f) == NULL)
        line[0] = '\0';
    fclose(f);
    line[strcspn(line, "\r\n")] = '\0';
    if (line[0] == '\0')
        return 0;

    mid = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), "javaCharData",
                              "(Ljava/lang/String;)V");
    if (mid == NULL || (path = (*env)->NewStringUTF(env, line)) == NULL)
        return 0;
    (*env)->CallVoidMethod(env, obj, mid, path);
    return 1;
}

/* Stores the path and returns 1; returns 0 for a null path or a failed write. */
JNIEXPORT jint JNICALL Java_uciSetDefault_setPath(JNIEnv *env, jobject obj, jstring jpath)
{
    char name[4096];
    const char *path;
    FILE *f;
    int ok;

    if (jpath == NULL || (path = (*env)->GetStringUTFChars(env, jpath, NULL)) == NULL)
        return 0;
    storeName(name, sizeof name);
    ok = (f = fopen(name, "w")) != NULL;
    if (ok) {
        ok = fprintf(f, "%s\n", path) >= 0;
        ok = (fclose(f) == 0) && ok;
    }
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    return ok ? 1 : 0;
}
