/*
 * Stand-in for the native library libJNI_TripleDES.so (not served by any registry) that
 * com.drateto.core.request.RegisterRequest loads. Its one native method,
 * RegisterRequest.TripleDES(byte[]) -> String, decrypts the auth reply; this stand-in hands the
 * bytes to the Java cipher com.standin.jni.TripleDes.decrypt (JDK DESede).
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *        -o target/native/libJNI_TripleDES.so stubs/jni/JNI_TripleDES.c
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_drateto_core_request_RegisterRequest_TripleDES(JNIEnv *env, jclass cls, jbyteArray data) {
    jclass cipher = (*env)->FindClass(env, "com/standin/jni/TripleDes");
    if (cipher == NULL) {
        return NULL;
    }
    jmethodID decrypt = (*env)->GetStaticMethodID(env, cipher, "decrypt", "([B)Ljava/lang/String;");
    if (decrypt == NULL) {
        return NULL;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, cipher, decrypt, data);
}
