/* Stand-in for the token-jni library: token = lowercase hex MD5 of the entries sorted by key, joined as key=value&... (UTF-8). */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct { uint32_t h[4]; uint64_t len; unsigned char buf[64]; size_t n; } md5_ctx;

static const uint32_t K[64] = {
	0xd76aa478, 0xe8c7b756, 0x242070db, 0xc1bdceee, 0xf57c0faf, 0x4787c62a, 0xa8304613, 0xfd469501,
	0x698098d8, 0x8b44f7af, 0xffff5bb1, 0x895cd7be, 0x6b901122, 0xfd987193, 0xa679438e, 0x49b40821,
	0xf61e2562, 0xc040b340, 0x265e5a51, 0xe9b6c7aa, 0xd62f105d, 0x02441453, 0xd8a1e681, 0xe7d3fbc8,
	0x21e1cde6, 0xc33707d6, 0xf4d50d87, 0x455a14ed, 0xa9e3e905, 0xfcefa3f8, 0x676f02d9, 0x8d2a4c8a,
	0xfffa3942, 0x8771f681, 0x6d9d6122, 0xfde5380c, 0xa4beea44, 0x4bdecfa9, 0xf6bb4b60, 0xbebfbc70,
	0x289b7ec6, 0xeaa127fa, 0xd4ef3085, 0x04881d05, 0xd9d4d039, 0xe6db99e5, 0x1fa27cf8, 0xc4ac5665,
	0xf4292244, 0x432aff97, 0xab9423a7, 0xfc93a039, 0x655b59c3, 0x8f0ccc92, 0xffeff47d, 0x85845dd1,
	0x6fa87e4f, 0xfe2ce6e0, 0xa3014314, 0x4e0811a1, 0xf7537e82, 0xbd3af235, 0x2ad7d2bb, 0xeb86d391};
static const int R[64] = {7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22,
	5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20,
	4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23,
	6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21};

static void md5_block(md5_ctx *c, const unsigned char *p) {
	uint32_t w[16], a = c->h[0], b = c->h[1], cc = c->h[2], d = c->h[3];
	for (int i = 0; i < 16; i++)
		w[i] = p[i * 4] | (p[i * 4 + 1] << 8) | (p[i * 4 + 2] << 16) | ((uint32_t) p[i * 4 + 3] << 24);
	for (int i = 0; i < 64; i++) {
		uint32_t f; int g;
		if (i < 16) { f = (b & cc) | (~b & d); g = i; }
		else if (i < 32) { f = (d & b) | (~d & cc); g = (5 * i + 1) % 16; }
		else if (i < 48) { f = b ^ cc ^ d; g = (3 * i + 5) % 16; }
		else { f = cc ^ (b | ~d); g = (7 * i) % 16; }
		uint32_t t = d; d = cc; cc = b;
		uint32_t x = a + f + K[i] + w[g];
		b = b + ((x << R[i]) | (x >> (32 - R[i])));
		a = t;
	}
	c->h[0] += a; c->h[1] += b; c->h[2] += cc; c->h[3] += d;
}

static void md5_init(md5_ctx *c) {
	c->h[0] = 0x67452301; c->h[1] = 0xefcdab89; c->h[2] = 0x98badcfe; c->h[3] = 0x10325476;
	c->len = 0; c->n = 0;
}

static void md5_update(md5_ctx *c, const unsigned char *p, size_t len) {
	c->len += len;
	while (len--) {
		c->buf[c->n++] = *p++;
		if (c->n == 64) { md5_block(c, c->buf); c->n = 0; }
	}
}

static void md5_final(md5_ctx *c, unsigned char out[16]) {
	uint64_t bits = c->len * 8;
	unsigned char pad = 0x80, zero = 0, lenb[8];
	md5_update(c, &pad, 1);
	while (c->n != 56) md5_update(c, &zero, 1);
	for (int i = 0; i < 8; i++) lenb[i] = (unsigned char) (bits >> (8 * i));
	md5_update(c, lenb, 8);
	for (int i = 0; i < 16; i++) out[i] = (unsigned char) (c->h[i / 4] >> (8 * (i % 4)));
}

typedef struct { unsigned char *key, *value; jsize klen, vlen; } entry;

/* UTF-8 bytes of a Java string via String.getBytes("UTF-8"); a null string gives no bytes. */
static unsigned char *utf8(JNIEnv *env, jstring s, jsize *len) {
	*len = 0;
	if (s == NULL) return calloc(1, 1);
	jclass sc = (*env)->GetObjectClass(env, s);
	jmethodID mid = (*env)->GetMethodID(env, sc, "getBytes", "(Ljava/lang/String;)[B");
	jbyteArray arr = (jbyteArray) (*env)->CallObjectMethod(env, s, mid, (*env)->NewStringUTF(env, "UTF-8"));
	*len = (*env)->GetArrayLength(env, arr);
	unsigned char *b = malloc(*len + 1);
	(*env)->GetByteArrayRegion(env, arr, 0, *len, (jbyte *) b);
	return b;
}

static int cmp_entry(const void *x, const void *y) {
	const entry *a = x, *b = y;
	jsize n = a->klen < b->klen ? a->klen : b->klen;
	int r = memcmp(a->key, b->key, n);
	return r != 0 ? r : (a->klen > b->klen) - (a->klen < b->klen);
}

JNIEXPORT jstring JNICALL Java_com_alnelin_nineteen_token_Token_createToken(JNIEnv *env, jclass cls, jobjectArray entries) {
	jsize count = entries == NULL ? 0 : (*env)->GetArrayLength(env, entries);
	jclass ec = (*env)->FindClass(env, "com/alnelin/nineteen/token/ParamEntry");
	jfieldID kf = (*env)->GetFieldID(env, ec, "key", "Ljava/lang/String;");
	jfieldID vf = (*env)->GetFieldID(env, ec, "value", "Ljava/lang/String;");
	entry *list = calloc(count ? count : 1, sizeof(entry));
	for (jsize i = 0; i < count; i++) {
		jobject e = (*env)->GetObjectArrayElement(env, entries, i);
		list[i].key = utf8(env, (jstring) (*env)->GetObjectField(env, e, kf), &list[i].klen);
		list[i].value = utf8(env, (jstring) (*env)->GetObjectField(env, e, vf), &list[i].vlen);
		(*env)->DeleteLocalRef(env, e);
	}
	qsort(list, count, sizeof(entry), cmp_entry);
	md5_ctx c;
	md5_init(&c);
	for (jsize i = 0; i < count; i++) {
		if (i > 0) md5_update(&c, (const unsigned char *) "&", 1);
		md5_update(&c, list[i].key, list[i].klen);
		md5_update(&c, (const unsigned char *) "=", 1);
		md5_update(&c, list[i].value, list[i].vlen);
		free(list[i].key);
		free(list[i].value);
	}
	free(list);
	unsigned char digest[16];
	char hex[33];
	md5_final(&c, digest);
	for (int i = 0; i < 16; i++) {
		hex[i * 2] = "0123456789abcdef"[digest[i] >> 4];
		hex[i * 2 + 1] = "0123456789abcdef"[digest[i] & 15];
	}
	hex[32] = 0;
	return (*env)->NewStringUTF(env, hex);
}
