/*
 * Stands in for the native library velnetec-key that VUBleManager loads. The real library holds
 * the licence key; this one holds none: getKey and getIv return null.
 */
#include <jni.h>

JNIEXPORT jbyteArray JNICALL Java_com_lormetro_vuioht_VUBleManager_getKey(JNIEnv *env, jclass cls) {
    return NULL;
}

JNIEXPORT jbyteArray JNICALL Java_com_lormetro_vuioht_VUBleManager_getIv(JNIEnv *env, jclass cls) {
    return NULL;
}
