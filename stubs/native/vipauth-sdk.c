/*
 * Stand-in for the missing libvipauth-sdk.so: implements VCSPCommNative.sign(appID, appSecret,
 * pkgName, signature, timestamp) for the JVM host. The result is the lower-case hex MD5 digest of
 * the five arguments joined with '&' (a null argument counts as empty), computed with
 * java.security.MessageDigest through JNI. Returns null (with the Java exception pending) on failure.
 */
#include <jni.h>
#include <string.h>

static jstring join_and_digest(JNIEnv *env, jstring parts[], int n) {
    jclass sbClass = (*env)->FindClass(env, "java/lang/StringBuilder");
    if (sbClass == NULL) return NULL;
    jmethodID sbInit = (*env)->GetMethodID(env, sbClass, "<init>", "()V");
    jmethodID sbAppend = (*env)->GetMethodID(env, sbClass, "append", "(Ljava/lang/String;)Ljava/lang/StringBuilder;");
    jmethodID sbToString = (*env)->GetMethodID(env, sbClass, "toString", "()Ljava/lang/String;");
    jobject sb = (*env)->NewObject(env, sbClass, sbInit);
    if (sb == NULL) return NULL;
    jstring amp = (*env)->NewStringUTF(env, "&");
    for (int i = 0; i < n; i++) {
        if (i > 0) (*env)->CallObjectMethod(env, sb, sbAppend, amp);
        if (parts[i] != NULL) (*env)->CallObjectMethod(env, sb, sbAppend, parts[i]);
        if ((*env)->ExceptionCheck(env)) return NULL;
    }
    jstring joined = (jstring) (*env)->CallObjectMethod(env, sb, sbToString);
    if (joined == NULL) return NULL;

    jclass strClass = (*env)->FindClass(env, "java/lang/String");
    jmethodID getBytes = (*env)->GetMethodID(env, strClass, "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray input = (jbyteArray) (*env)->CallObjectMethod(env, joined, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
    if (input == NULL) return NULL;

    jclass mdClass = (*env)->FindClass(env, "java/security/MessageDigest");
    if (mdClass == NULL) return NULL;
    jmethodID getInstance = (*env)->GetStaticMethodID(env, mdClass, "getInstance", "(Ljava/lang/String;)Ljava/security/MessageDigest;");
    jmethodID digest = (*env)->GetMethodID(env, mdClass, "digest", "([B)[B");
    jobject md = (*env)->CallStaticObjectMethod(env, mdClass, getInstance, (*env)->NewStringUTF(env, "MD5"));
    if (md == NULL) return NULL;
    jbyteArray hash = (jbyteArray) (*env)->CallObjectMethod(env, md, digest, input);
    if (hash == NULL) return NULL;

    jsize len = (*env)->GetArrayLength(env, hash);
    jbyte bytes[64];
    if (len > 64) len = 64;
    (*env)->GetByteArrayRegion(env, hash, 0, len, bytes);
    static const char hex[] = "0123456789abcdef";
    char out[129];
    for (jsize i = 0; i < len; i++) {
        out[2 * i] = hex[((unsigned char) bytes[i]) >> 4];
        out[2 * i + 1] = hex[((unsigned char) bytes[i]) & 0x0f];
    }
    out[2 * len] = '\0';
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jstring JNICALL
Java_com_synerel_vcsp_vipauth_utils_VCSPCommNative_sign(JNIEnv *env, jobject thiz, jstring appID,
        jstring appSecret, jstring pkgName, jstring signature, jstring timestamp) {
    jstring parts[5] = {appID, appSecret, pkgName, signature, timestamp};
    return join_and_digest(env, parts, 5);
}
