/*
 * The app's native library "mv". MvConfig.aa() resolves the keys CATEGORY, FEATURED, SEARCH and
 * RANDOM: each field holds a key, and the Java system property of that name, when it is set,
 * becomes the field's value. A field whose key has no property keeps its value.
 */
#include <jni.h>

static const char *const KEY_FIELDS[] = { "CATEGORY", "FEATURED", "SEARCH", "RANDOM" };

JNIEXPORT void JNICALL Java_org_evtanix_droidmv_MvConfig_aa(JNIEnv *env, jclass config)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty;
    int i;

    if (system == NULL)
        return;
    getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    if (getProperty == NULL)
        return;
    for (i = 0; i < (int) (sizeof(KEY_FIELDS) / sizeof(KEY_FIELDS[0])); i++) {
        jfieldID field = (*env)->GetStaticFieldID(env, config, KEY_FIELDS[i], "Ljava/lang/String;");
        jobject key;
        jobject value;

        if (field == NULL)
            return;
        key = (*env)->GetStaticObjectField(env, config, field);
        if (key == NULL)
            continue;
        value = (*env)->CallStaticObjectMethod(env, system, getProperty, key);
        if ((*env)->ExceptionCheck(env))
            return;
        if (value != NULL) {
            (*env)->SetStaticObjectField(env, config, field, value);
            (*env)->DeleteLocalRef(env, value);
        }
        (*env)->DeleteLocalRef(env, key);
    }
}
