/*
 * Stand-in for libgedi, the terminal's native GEDI library (not in this tree) that
 * br.com.alvonia.gedi.GediNative loads: it exports the four native methods, keeps the Java object
 * that init hands it, and answers VersionGet through that object as the library would.
 */
#include <jni.h>

static JavaVM *vm;
static jobject gedi;

JNIEXPORT jint JNICALL Java_br_com_alvonia_gedi_GediNative_init(JNIEnv *env, jobject self, jobject instance)
{
	(*env)->GetJavaVM(env, &vm);
	if (gedi != NULL)
		(*env)->DeleteGlobalRef(env, gedi);
	gedi = (*env)->NewGlobalRef(env, instance);
	return 0;
}

/* The version as the Java side parses it from GEDI.VersionGet(); the build is narrowed to int. */
JNIEXPORT jint JNICALL Java_br_com_alvonia_gedi_GediNative_VersionGet(JNIEnv *env, jobject self,
		jintArray major, jintArray minor, jintArray release, jintArray build)
{
	jclass cls = (*env)->GetObjectClass(env, gedi);
	jmethodID parse = (*env)->GetMethodID(env, cls, "VersionGet", "([I[I[I[J)I");
	jlongArray build64 = (*env)->NewLongArray(env, 1);
	jint ret = (*env)->CallIntMethod(env, gedi, parse, major, minor, release, build64);
	jlong value;
	jint narrowed;
	(*env)->GetLongArrayRegion(env, build64, 0, 1, &value);
	narrowed = (jint) value;
	(*env)->SetIntArrayRegion(env, build, 0, 1, &narrowed);
	return ret;
}

JNIEXPORT void JNICALL Java_br_com_alvonia_gedi_GediNative_onKeyPress(JNIEnv *env, jobject self, jint key)
{
}

JNIEXPORT void JNICALL Java_br_com_alvonia_gedi_GediNative_setPrivateDir(JNIEnv *env, jobject self, jstring path)
{
}
