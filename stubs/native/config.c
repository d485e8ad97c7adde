/*
 * Stand-in for the app's native library "config" (libconfig.so, not in the tree), which
 * com.fenvatia.scale.logic.config.ClientConfigJNI and FormulaJNI load with
 * System.loadLibrary("config").
 *
 * - Signing: getSignValue / getSignValueV1 return the lower-case hex HMAC-SHA256 of the sorted
 *   parameters written as "k1=v1&k2=v2..." (the TreeMap's order; a null value counts as "").
 *   V0 is keyed with the key the caller passes (the user's random key, or "test"); V1 with this
 *   stand-in's own key for that version. The keys here are this stand-in's own values, shared
 *   with the stand-in API server (stubs/test/.../ApiServer.java), which checks the signatures.
 * - getServiceEncryptKey / getWebEncryptKey / getShareKey: this stand-in's own keys (24 characters,
 *   so they also serve as 3DES keys).
 * - FormulaJNI: body fat and body composition from the arguments, in the order the app's callers
 *   pass them (height cm, age, sex 1 = male, weight kg, impedance ohm, ...), with published
 *   formulas: fat-free mass from bioimpedance after Sun et al. 2003 (NHANES III), skeletal muscle
 *   after Janssen et al. 2000 (with impedance) or Lee et al. 2000 (without), water, bone mineral
 *   and protein as the shares of fat-free mass in Brozek's reference body (1963), basal
 *   metabolic rate after Katch-McArdle, or Mifflin-St Jeor when there is no fat value.
 *
 * Built by the Maven build with gcc (pom.xml, exec plugin), found by the tests through
 * java.library.path.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define SERVICE_KEY "standin-service-key-0001"
#define WEB_KEY     "standin-web-key-00000001"
#define SHARE_KEY   "standin-share-key-000001"
#define SIGN_V_KEY  "standin-sign-key-v"

static int initialised;

/* ---------- SHA-256 (FIPS 180-4) and HMAC (RFC 2104) ---------- */

typedef struct {
    uint32_t h[8];
    uint64_t len;
    unsigned char buf[64];
    size_t used;
} sha256_ctx;

static const uint32_t K[64] = {
    0x428a2f98, 0x71374491, 0xb5c0fbcf, 0xe9b5dba5, 0x3956c25b, 0x59f111f1, 0x923f82a4, 0xab1c5ed5,
    0xd807aa98, 0x12835b01, 0x243185be, 0x550c7dc3, 0x72be5d74, 0x80deb1fe, 0x9bdc06a7, 0xc19bf174,
    0xe49b69c1, 0xefbe4786, 0x0fc19dc6, 0x240ca1cc, 0x2de92c6f, 0x4a7484aa, 0x5cb0a9dc, 0x76f988da,
    0x983e5152, 0xa831c66d, 0xb00327c8, 0xbf597fc7, 0xc6e00bf3, 0xd5a79147, 0x06ca6351, 0x14292967,
    0x27b70a85, 0x2e1b2138, 0x4d2c6dfc, 0x53380d13, 0x650a7354, 0x766a0abb, 0x81c2c92e, 0x92722c85,
    0xa2bfe8a1, 0xa81a664b, 0xc24b8b70, 0xc76c51a3, 0xd192e819, 0xd6990624, 0xf40e3585, 0x106aa070,
    0x19a4c116, 0x1e376c08, 0x2748774c, 0x34b0bcb5, 0x391c0cb3, 0x4ed8aa4a, 0x5b9cca4f, 0x682e6ff3,
    0x748f82ee, 0x78a5636f, 0x84c87814, 0x8cc70208, 0x90befffa, 0xa4506ceb, 0xbef9a3f7, 0xc67178f2};

#define ROR(x, n) (((x) >> (n)) | ((x) << (32 - (n))))

static void sha256_block(sha256_ctx *c, const unsigned char *p) {
    uint32_t w[64], a, b, d, e, f, g, h, cc, t1, t2;
    int i;
    for (i = 0; i < 16; i++)
        w[i] = (uint32_t) p[4 * i] << 24 | (uint32_t) p[4 * i + 1] << 16 | (uint32_t) p[4 * i + 2] << 8 | p[4 * i + 3];
    for (i = 16; i < 64; i++)
        w[i] = (ROR(w[i - 2], 17) ^ ROR(w[i - 2], 19) ^ (w[i - 2] >> 10)) + w[i - 7]
               + (ROR(w[i - 15], 7) ^ ROR(w[i - 15], 18) ^ (w[i - 15] >> 3)) + w[i - 16];
    a = c->h[0]; b = c->h[1]; cc = c->h[2]; d = c->h[3]; e = c->h[4]; f = c->h[5]; g = c->h[6]; h = c->h[7];
    for (i = 0; i < 64; i++) {
        t1 = h + (ROR(e, 6) ^ ROR(e, 11) ^ ROR(e, 25)) + ((e & f) ^ (~e & g)) + K[i] + w[i];
        t2 = (ROR(a, 2) ^ ROR(a, 13) ^ ROR(a, 22)) + ((a & b) ^ (a & cc) ^ (b & cc));
        h = g; g = f; f = e; e = d + t1; d = cc; cc = b; b = a; a = t1 + t2;
    }
    c->h[0] += a; c->h[1] += b; c->h[2] += cc; c->h[3] += d;
    c->h[4] += e; c->h[5] += f; c->h[6] += g; c->h[7] += h;
}

static void sha256_init(sha256_ctx *c) {
    static const uint32_t iv[8] = {0x6a09e667, 0xbb67ae85, 0x3c6ef372, 0xa54ff53a,
                                   0x510e527f, 0x9b05688c, 0x1f83d9ab, 0x5be0cd19};
    memcpy(c->h, iv, sizeof iv);
    c->len = 0;
    c->used = 0;
}

static void sha256_update(sha256_ctx *c, const unsigned char *p, size_t n) {
    c->len += n;
    while (n > 0) {
        size_t k = 64 - c->used < n ? 64 - c->used : n;
        memcpy(c->buf + c->used, p, k);
        c->used += k; p += k; n -= k;
        if (c->used == 64) {
            sha256_block(c, c->buf);
            c->used = 0;
        }
    }
}

static void sha256_final(sha256_ctx *c, unsigned char out[32]) {
    uint64_t bits = c->len * 8;
    unsigned char pad = 0x80, zero = 0, lenb[8];
    int i;
    sha256_update(c, &pad, 1);
    while (c->used != 56) sha256_update(c, &zero, 1);
    for (i = 0; i < 8; i++) lenb[i] = (unsigned char) (bits >> (56 - 8 * i));
    sha256_update(c, lenb, 8);
    for (i = 0; i < 8; i++) {
        out[4 * i] = (unsigned char) (c->h[i] >> 24); out[4 * i + 1] = (unsigned char) (c->h[i] >> 16);
        out[4 * i + 2] = (unsigned char) (c->h[i] >> 8); out[4 * i + 3] = (unsigned char) c->h[i];
    }
}

static void hmac_sha256_hex(const char *key, const char *msg, size_t msglen, char hex[65]) {
    unsigned char k[64] = {0}, pad[64], inner[32], out[32];
    size_t keylen = strlen(key);
    sha256_ctx c;
    int i;
    if (keylen > 64) {
        sha256_init(&c); sha256_update(&c, (const unsigned char *) key, keylen); sha256_final(&c, k);
    } else {
        memcpy(k, key, keylen);
    }
    for (i = 0; i < 64; i++) pad[i] = k[i] ^ 0x36;
    sha256_init(&c); sha256_update(&c, pad, 64); sha256_update(&c, (const unsigned char *) msg, msglen);
    sha256_final(&c, inner);
    for (i = 0; i < 64; i++) pad[i] = k[i] ^ 0x5c;
    sha256_init(&c); sha256_update(&c, pad, 64); sha256_update(&c, inner, 32); sha256_final(&c, out);
    for (i = 0; i < 32; i++) {
        hex[2 * i] = "0123456789abcdef"[out[i] >> 4];
        hex[2 * i + 1] = "0123456789abcdef"[out[i] & 15];
    }
    hex[64] = 0;
}

/* ---------- the parameters of a java.util.Map, in its own (sorted) order ---------- */

typedef struct { char *p; size_t len, cap; } strbuf;

static void sb_add(strbuf *b, const char *s, size_t n) {
    if (b->len + n + 1 > b->cap) {
        b->cap = (b->len + n + 1) * 2;
        b->p = realloc(b->p, b->cap);
    }
    memcpy(b->p + b->len, s, n);
    b->len += n;
    b->p[b->len] = 0;
}

/* Appends String.valueOf(obj) in UTF-8 ("" for null). */
static void sb_add_object(JNIEnv *env, strbuf *b, jobject obj) {
    jclass objectClass;
    jmethodID toString;
    jstring text;
    const char *chars;
    if (obj == NULL) return;
    objectClass = (*env)->FindClass(env, "java/lang/Object");
    toString = (*env)->GetMethodID(env, objectClass, "toString", "()Ljava/lang/String;");
    text = (jstring) (*env)->CallObjectMethod(env, obj, toString);
    if (text == NULL) return;
    chars = (*env)->GetStringUTFChars(env, text, NULL);
    sb_add(b, chars, strlen(chars));
    (*env)->ReleaseStringUTFChars(env, text, chars);
    (*env)->DeleteLocalRef(env, text);
    (*env)->DeleteLocalRef(env, objectClass);
}

static strbuf canonical_params(JNIEnv *env, jobject map) {
    strbuf b = {NULL, 0, 0};
    jclass mapClass, setClass, iterClass, entryClass;
    jobject set, iter;
    jmethodID entrySet, iterator, hasNext, next, getKey, getValue;
    int first = 1;
    sb_add(&b, "", 0);
    if (map == NULL) return b;
    mapClass = (*env)->FindClass(env, "java/util/Map");
    setClass = (*env)->FindClass(env, "java/util/Set");
    iterClass = (*env)->FindClass(env, "java/util/Iterator");
    entryClass = (*env)->FindClass(env, "java/util/Map$Entry");
    entrySet = (*env)->GetMethodID(env, mapClass, "entrySet", "()Ljava/util/Set;");
    iterator = (*env)->GetMethodID(env, setClass, "iterator", "()Ljava/util/Iterator;");
    hasNext = (*env)->GetMethodID(env, iterClass, "hasNext", "()Z");
    next = (*env)->GetMethodID(env, iterClass, "next", "()Ljava/lang/Object;");
    getKey = (*env)->GetMethodID(env, entryClass, "getKey", "()Ljava/lang/Object;");
    getValue = (*env)->GetMethodID(env, entryClass, "getValue", "()Ljava/lang/Object;");
    set = (*env)->CallObjectMethod(env, map, entrySet);
    iter = (*env)->CallObjectMethod(env, set, iterator);
    while ((*env)->CallBooleanMethod(env, iter, hasNext)) {
        jobject entry = (*env)->CallObjectMethod(env, iter, next);
        jobject key = (*env)->CallObjectMethod(env, entry, getKey);
        jobject value = (*env)->CallObjectMethod(env, entry, getValue);
        if (!first) sb_add(&b, "&", 1);
        first = 0;
        sb_add_object(env, &b, key);
        sb_add(&b, "=", 1);
        sb_add_object(env, &b, value);
        (*env)->DeleteLocalRef(env, value);
        (*env)->DeleteLocalRef(env, key);
        (*env)->DeleteLocalRef(env, entry);
    }
    return b;
}

static jstring sign_map(JNIEnv *env, jobject map, const char *key) {
    char hex[65];
    strbuf b = canonical_params(env, map);
    if ((*env)->ExceptionCheck(env)) {
        free(b.p);
        return NULL;
    }
    hmac_sha256_hex(key, b.p, b.len, hex);
    free(b.p);
    return (*env)->NewStringUTF(env, hex);
}

/* ---------- ClientConfigJNI ---------- */

JNIEXPORT jstring JNICALL Java_com_fenvatia_scale_logic_config_ClientConfigJNI_getSignValue(
        JNIEnv *env, jclass cls, jobject context, jobject params, jstring signKey) {
    const char *key;
    jstring sign;
    if (signKey == NULL) return sign_map(env, params, "test");
    key = (*env)->GetStringUTFChars(env, signKey, NULL);
    sign = sign_map(env, params, key);
    (*env)->ReleaseStringUTFChars(env, signKey, key);
    return sign;
}

JNIEXPORT jstring JNICALL Java_com_fenvatia_scale_logic_config_ClientConfigJNI_getSignValueV1(
        JNIEnv *env, jclass cls, jobject context, jobject params, jint signV) {
    char key[64];
    snprintf(key, sizeof key, "%s%d", SIGN_V_KEY, (int) signV);
    return sign_map(env, params, key);
}

JNIEXPORT jstring JNICALL Java_com_fenvatia_scale_logic_config_ClientConfigJNI_getWebEncryptKey(
        JNIEnv *env, jclass cls, jobject context) {
    return (*env)->NewStringUTF(env, WEB_KEY);
}

JNIEXPORT jstring JNICALL Java_com_fenvatia_scale_logic_config_ClientConfigJNI_getServiceEncryptKey(
        JNIEnv *env, jclass cls, jobject context) {
    return (*env)->NewStringUTF(env, SERVICE_KEY);
}

JNIEXPORT jstring JNICALL Java_com_fenvatia_scale_logic_config_ClientConfigJNI_getShareKey(
        JNIEnv *env, jclass cls, jobject context) {
    return (*env)->NewStringUTF(env, SHARE_KEY);
}

/* The real library checks the host app here; the stand-in only notes the call. */
JNIEXPORT void JNICALL Java_com_fenvatia_scale_logic_config_ClientConfigJNI_init(
        JNIEnv *env, jclass cls, jobject context) {
    initialised = context != NULL;
}

/* ---------- FormulaJNI ---------- */

/* Fat-free mass (kg) from bioimpedance, Sun et al. 2003. */
static double fat_free_mass(double height, int sex, double weight, double impedance) {
    double hr = height * height / impedance;
    if (sex == 1) return -10.68 + 0.65 * hr + 0.26 * weight + 0.02 * impedance;
    return -9.53 + 0.69 * hr + 0.17 * weight + 0.02 * impedance;
}

/* Body fat percent; 0 when there is no impedance or the inputs are out of range. */
static double body_fat(int height, int age, int sex, double weight, double impedance) {
    double ffm, fat;
    if (impedance <= 0 || weight <= 0 || height <= 0 || age <= 0) return 0;
    ffm = fat_free_mass(height, sex, weight, impedance);
    fat = (weight - ffm) / weight * 100;
    if (fat < 0) fat = 0;
    if (fat > 75) fat = 75;
    return fat;
}

static double mifflin_bmr(int height, int age, int sex, double weight) {
    return 10 * weight + 6.25 * height - 5 * age + (sex == 1 ? 5 : -161);
}

/* Arguments as the app passes them: height, age, sex, weight, impedance, scale version, body
 * type, language, device group. */
JNIEXPORT jfloat JNICALL Java_com_fenvatia_scale_logic_config_FormulaJNI_formFat(
        JNIEnv *env, jclass cls, jint height, jint age, jint sex, jfloat weight, jfloat impedance,
        jint scaleVersion, jint bodyType, jstring language, jstring deviceGroup) {
    return (jfloat) body_fat(height, age, sex, weight, impedance);
}

/* Arguments: height, age, sex, weight, impedance, fat percent, scale version, body type,
 * language, device group. Returns {fat kg, BMI, muscle %, bone kg, water %, BMR kcal, body age,
 * skeletal muscle %}. */
JNIEXPORT jfloatArray JNICALL Java_com_fenvatia_scale_logic_config_FormulaJNI_getValue(
        JNIEnv *env, jclass cls, jint height, jint age, jint sex, jfloat weight, jfloat impedance,
        jfloat fatPercent, jint scaleVersion, jint bodyType, jstring language, jstring deviceGroup) {
    jfloat v[8] = {0};
    jfloatArray out = (*env)->NewFloatArray(env, 8);
    double h = height / 100.0, ffm, bone, skeletal, bmr, expected, bodyAge;
    if (out == NULL) return NULL;
    if (weight > 0 && height > 0) {
        v[1] = (jfloat) ((int) (weight / (h * h) * 10 + 0.5) / 10.0); /* to one decimal, as shown */
        if (fatPercent > 0) {
            ffm = weight * (100 - fatPercent) / 100;
            bone = 0.068 * ffm;
            v[0] = (jfloat) (weight - ffm);
            v[2] = (jfloat) ((ffm - bone) / weight * 100);
            v[3] = (jfloat) bone;
            v[4] = (jfloat) (0.738 * ffm / weight * 100);
            bmr = 370 + 21.6 * ffm;
        } else {
            bmr = mifflin_bmr(height, age, sex, weight);
        }
        v[5] = (jfloat) bmr;
        /* Body age: the age whose expected rate (Mifflin-St Jeor, 5 kcal a year) matches this
         * one, within 15 years of the real age. */
        expected = mifflin_bmr(height, age, sex, weight);
        bodyAge = age + (expected - bmr) / 5;
        if (bodyAge < age - 15) bodyAge = age - 15;
        if (bodyAge > age + 15) bodyAge = age + 15;
        if (bodyAge < 18) bodyAge = 18;
        v[6] = (jfloat) bodyAge;
        if (impedance > 0) {
            skeletal = height * height / impedance * 0.401 + (sex == 1 ? 3.825 : 0) - 0.071 * age + 5.102;
        } else {
            skeletal = 0.244 * weight + 7.8 * h + (sex == 1 ? 6.6 : 0) - 0.098 * age - 3.3;
        }
        if (skeletal < 0) skeletal = 0;
        v[7] = (jfloat) (skeletal / weight * 100);
    }
    (*env)->SetFloatArrayRegion(env, out, 0, 8, v);
    return out;
}
