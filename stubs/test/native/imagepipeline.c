/*
 * Stands in, on the build host, for the native part of the image library: Fresco's
 * libimagepipeline, whose .so files in the AAR are built for Android and can't be loaded here.
 * It gives the native memory chunks that the image pipeline keeps fetched and encoded images in
 * (com.facebook.imagepipeline.memory.NativeMemoryChunk): allocate, free, copy in and out, read a
 * byte. The Maven build compiles it with gcc into target/native/libimagepipeline.so, on the
 * tests' java.library.path; the app on a phone loads Fresco's own library.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define CHUNK(name) Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_##name
#define PTR(address) ((void *) (intptr_t) (address))

JNIEXPORT jlong JNICALL CHUNK(nativeAllocate)(JNIEnv *env, jclass cls, jint size) {
    void *memory = malloc((size_t) size);
    if (memory == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/OutOfMemoryError"),
                "could not allocate a native memory chunk");
        return 0;
    }
    return (jlong) (intptr_t) memory;
}

JNIEXPORT void JNICALL CHUNK(nativeFree)(JNIEnv *env, jclass cls, jlong address) {
    free(PTR(address));
}

JNIEXPORT void JNICALL CHUNK(nativeCopyToByteArray)(
        JNIEnv *env, jclass cls, jlong address, jbyteArray array, jint offset, jint count) {
    (*env)->SetByteArrayRegion(env, array, offset, count, (const jbyte *) PTR(address));
}

JNIEXPORT void JNICALL CHUNK(nativeCopyFromByteArray)(
        JNIEnv *env, jclass cls, jlong address, jbyteArray array, jint offset, jint count) {
    (*env)->GetByteArrayRegion(env, array, offset, count, (jbyte *) PTR(address));
}

JNIEXPORT void JNICALL CHUNK(nativeMemcpy)(JNIEnv *env, jclass cls, jlong to, jlong from, jint count) {
    memcpy(PTR(to), PTR(from), (size_t) count);
}

JNIEXPORT jbyte JNICALL CHUNK(nativeReadByte)(JNIEnv *env, jclass cls, jlong address) {
    return *(jbyte *) PTR(address);
}
