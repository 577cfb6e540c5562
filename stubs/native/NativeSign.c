/*
 * Replacement for the missing libNativeSign.so of com.welsaren.tanbei.common.base.NativeSign:
 * makeSign(ctx, key, input) returns the lower-case hex HMAC-SHA256 of input (UTF-8) keyed with key
 * (UTF-8), computed with javax.crypto.Mac through JNI. A null input counts as empty; a null or empty
 * key is passed as one zero byte, which HMAC's zero padding makes equal to an empty key (RFC 2104).
 * ctx is not used. Returns null (with the Java exception pending) on failure.
 */
#include <jni.h>

static jbyteArray utf8_bytes(JNIEnv *env, jstring s) {
    jclass strClass = (*env)->FindClass(env, "java/lang/String");
    if (strClass == NULL) return NULL;
    jmethodID getBytes = (*env)->GetMethodID(env, strClass, "getBytes", "(Ljava/lang/String;)[B");
    return (jbyteArray) (*env)->CallObjectMethod(env, s, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
}

JNIEXPORT jstring JNICALL
Java_com_welsaren_tanbei_common_base_NativeSign_makeSign(JNIEnv *env, jclass cls, jobject ctx, jstring key, jstring input) {
    (void) cls;
    (void) ctx;
    jbyteArray keyBytes = NULL;
    if (key != NULL && (*env)->GetStringLength(env, key) > 0) {
        keyBytes = utf8_bytes(env, key);
        if (keyBytes == NULL) return NULL;
    } else {
        keyBytes = (*env)->NewByteArray(env, 1); /* one zero byte */
        if (keyBytes == NULL) return NULL;
    }
    jbyteArray data = utf8_bytes(env, input != NULL ? input : (*env)->NewStringUTF(env, ""));
    if (data == NULL) return NULL;

    jstring algorithm = (*env)->NewStringUTF(env, "HmacSHA256");
    jclass specClass = (*env)->FindClass(env, "javax/crypto/spec/SecretKeySpec");
    if (specClass == NULL) return NULL;
    jmethodID specInit = (*env)->GetMethodID(env, specClass, "<init>", "([BLjava/lang/String;)V");
    jobject spec = (*env)->NewObject(env, specClass, specInit, keyBytes, algorithm);
    if (spec == NULL) return NULL;

    jclass macClass = (*env)->FindClass(env, "javax/crypto/Mac");
    if (macClass == NULL) return NULL;
    jmethodID getInstance = (*env)->GetStaticMethodID(env, macClass, "getInstance", "(Ljava/lang/String;)Ljavax/crypto/Mac;");
    jmethodID init = (*env)->GetMethodID(env, macClass, "init", "(Ljava/security/Key;)V");
    jmethodID doFinal = (*env)->GetMethodID(env, macClass, "doFinal", "([B)[B");
    jobject mac = (*env)->CallStaticObjectMethod(env, macClass, getInstance, algorithm);
    if (mac == NULL) return NULL;
    (*env)->CallVoidMethod(env, mac, init, spec);
    if ((*env)->ExceptionCheck(env)) return NULL;
    jbyteArray hash = (jbyteArray) (*env)->CallObjectMethod(env, mac, doFinal, data);
    if (hash == NULL) return NULL;

    jsize len = (*env)->GetArrayLength(env, hash);
    jbyte bytes[32];
    if (len > 32) len = 32;
    (*env)->GetByteArrayRegion(env, hash, 0, len, bytes);
    static const char hex[] = "0123456789abcdef";
    char out[65];
    for (jsize i = 0; i < len; i++) {
        out[2 * i] = hex[((unsigned char) bytes[i]) >> 4];
        out[2 * i + 1] = hex[((unsigned char) bytes[i]) & 0x0f];
    }
    out[2 * len] = '\0';
    return (*env)->NewStringUTF(env, out);
}
