/*
 * Checks the symmetric key managers, AES-CTR with HMAC as an AEAD and ChaCha20-Poly1305. Each test
 * builds key data from a serialized format, parses it back, validates version and sizes, and
 * round-trips data through the primitive. Further tests cover first-match lookup in the static KMS
 * client registry and a legacy factory that wraps keyset primitives, falling back to a
 * caller-supplied manager for unregistered types. The AES-CTR key factory and the converters that
 * turn a key proto into a working cipher are also covered. checkAead holds the shared round-trip
 * and tamper checks.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkMiscCryptoTest {
    private static final byte[] PT = "hello".getBytes(StandardCharsets.UTF_8);
    private static final byte[] AD = {1, 2, 3};

    /**
     * Builds a composite format: an AES-CTR part with a 16-byte IV and the given key size, plus an
     * HMAC-SHA256 part with the given tag size and a 32-byte HMAC key.
     */
    private static AesCtrHmacAeadKeyFormat aesFormat(int aesKeySize, int tagSize) {
        return new AesCtrHmacAeadKeyFormat(new KeyFormat(KeyParams.aesCtr(16), aesKeySize),
                new KeyFormat(KeyParams.hmac(HashType.SHA256, tagSize), 32));
    }

    /** Encrypt then decrypt gives the plaintext back; a changed byte or other associated data is rejected. */
    private static void checkAead(AeadPrimitive aead, int overhead) throws Exception {
        byte[] ct = aead.encrypt(PT, AD);
        // Overhead is whatever the scheme adds to the plaintext. For AES-CTR-HMAC that is 16 + 16,
        // so 5 bytes become 37.
        assertEquals(PT.length + overhead, ct.length);
        assertArrayEquals(PT, aead.decrypt(ct, AD));
        // The wrong associated data is tried before the byte flip, so this check sees an intact
        // ciphertext and fails only because of the AD.
        assertThrows(GeneralSecurityException.class, () -> aead.decrypt(ct, new byte[] {9}));
        // Flips one bit in the middle, at index 18 for a 37-byte ciphertext, so decryption must
        // fail on authentication.
        ct[ct.length / 2] ^= 1;
        assertThrows(GeneralSecurityException.class, () -> aead.decrypt(ct, AD));
    }

    @Test
    public void aesCtrHmacManagerCreatesParsesAndEncrypts() throws Exception {
        AesCtrHmacAeadKeyManager manager = new AesCtrHmacAeadKeyManager();
        assertEquals("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey", manager.getKeyType());
        KeyDataProto data = manager.newKeyData(aesFormat(32, 16).toByteString());
        assertEquals(KeyDataProto.MaterialType.SYMMETRIC, data.getKeyMaterialType());
        AesCtrHmacAeadKey key = (AesCtrHmacAeadKey) manager.parseKey(data.getValue());
        assertEquals(32, key.getAesCtrKey().getKeyValue().size());
        // The 16 + 16 overhead matches the format's 16-byte IV and 16-byte tag.
        checkAead(manager.getPrimitive(key, AeadPrimitive.class), 16 + 16);
    }

    @Test
    public void aesCtrHmacRejectsBadVersionSizesAndBytes() throws Exception {
        AesCtrHmacAeadKeyManager manager = new AesCtrHmacAeadKeyManager();
        AesCtrHmacAeadKey key = manager.keyFactory().createKey(aesFormat(16, 16));
        // The same key material rebuilt with version 1 fails validation.
        AesCtrHmacAeadKey v1 = new AesCtrHmacAeadKey(1, key.getAesCtrKey(), key.getHmacKey());
        assertThrows(GeneralSecurityException.class, () -> manager.validateKey(v1));
        // A 24-byte AES key is refused with the narrower InvalidAlgorithmParameterException. A
        // 33-byte tag, longer than a SHA-256 output, is refused as a general security error.
        assertThrows(InvalidAlgorithmParameterException.class, () -> manager.newKeyData(aesFormat(24, 16).toByteString()));
        assertThrows(GeneralSecurityException.class, () -> manager.newKeyData(aesFormat(16, 33).toByteString()));
        byte[] bytes = key.toByteString().toByteArray();
        // Dropping the last byte of a serialized key makes parsing fail.
        assertThrows(GeneralSecurityException.class,
                () -> manager.parseKey(ByteBlock.copyFrom(Arrays.copyOf(bytes, bytes.length - 1))));
    }

    @Test
    public void chaChaManagerCreatesParsesAndEncrypts() throws Exception {
        ChaCha20Poly1305KeyManager manager = new ChaCha20Poly1305KeyManager();
        assertEquals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key", manager.getKeyType());
        // An empty format is enough, and the manager still produces a 32-byte key.
        KeyDataProto data = manager.newKeyData(new ChaChaKeyFormatProto().toByteString());
        ProtoMessage key = manager.parseKey(data.getValue());
        assertEquals(32, ((ChaChaKeyProto) key).getKeyValue().size());
        // The overhead is a 12-byte nonce plus a 16-byte tag.
        checkAead(manager.getPrimitive(key, AeadPrimitive.class), 12 + 16);
    }

    @Test
    public void chaChaRejectsWrongKeyLengthAndVersion() {
        ChaCha20Poly1305KeyManager manager = new ChaCha20Poly1305KeyManager();
        // A 16-byte key is rejected even at version 0, and a 32-byte key is rejected at version 1.
        assertThrows(GeneralSecurityException.class,
                () -> manager.validateKey(new ChaChaKeyProto(0, ByteBlock.copyFrom(new byte[16]))));
        assertThrows(GeneralSecurityException.class,
                () -> manager.validateKey(new ChaChaKeyProto(1, ByteBlock.copyFrom(new byte[32]))));
    }

    @Test
    public void kmsRegistryGivesFirstSupportingClient() {
        KeyManagementClient gcp = uri -> uri.startsWith("gcp-kms://");
        KeyManagementClient any = uri -> uri.startsWith("gcp-kms://") || uri.startsWith("aws-kms://");
        // The registry's client list is static and searched in insertion order, so it is cleared
        // at the end of the test.
        KmsClientRegistry.clients.add(gcp);
        KmsClientRegistry.clients.add(any);
        // Both clients accept gcp URIs, and the one added first is returned.
        assertSame(gcp, KmsClientRegistry.getClient("gcp-kms://key"));
        assertSame(any, KmsClientRegistry.getClient("aws-kms://key"));
        // When no client accepts the URI, the exception message includes the URI.
        assertEquals("No KMS client does support: other://key", assertThrows(GeneralSecurityException.class,
                () -> KmsClientRegistry.getClient("other://key")).getMessage());
        KmsClientRegistry.clients.clear();
    }

    @Test
    public void legacyFactoryWrapsKeysetPrimitives() throws Exception {
        KeyManager manager = new KeyManager();
        // Registration is global, which lets the legacy factory resolve this key type from the
        // keyset.
        PrimitiveRegistry.registerKeyManager(manager);
        KeyDataProto data = manager.newKeyData(new KeyFormat(KeyParams.aesCtr(16), 16).toByteString());
        KeysetHolder keyset = new KeysetHolder(Collections.singletonList(new KeysetHolder.Key(data, KeysetHolder.ENABLED)));
        assertTrue(LegacyPrimitiveFactory.getPrimitive(keyset, null) instanceof ProviderModule.ProviderImpl);

        // This key keeps the same bytes under an unregistered type URL, so with no custom manager
        // the factory throws.
        KeyDataProto unknown = new KeyDataProto("type.googleapis.com/unknown", data.getValue(), data.getKeyMaterialType());
        KeysetHolder bad = new KeysetHolder(Collections.singletonList(new KeysetHolder.Key(unknown, KeysetHolder.ENABLED)));
        assertThrows(GeneralSecurityException.class, () -> LegacyPrimitiveFactory.getPrimitive(bad, null));

        // the caller's own key manager serves the type the registry lacks
        List<ByteBlock> served = new ArrayList<>();
        KeyTypeManager<CryptoPrimitive> custom = new KeyTypeManager<CryptoPrimitive>() {
            public String getKeyTypeName() { return unknown.getTypeUrl(); }
            public Class<CryptoPrimitive> getPrimitiveClass() { return CryptoPrimitive.class; }
            public CryptoPrimitive createKey(ByteBlock keyBytes) { served.add(keyBytes); return new CryptoPrimitive() { }; }
            public KeyDataProto createKeyData(ByteBlock keyBytes) { return null; }
            public ProtoMessage createKeyProto(ByteBlock keyBytes) { return null; }
            public CryptoPrimitive getPrimitive(ProtoMessage keyProto) { return null; }
        };
        // The custom manager's type name matches the unknown URL. Its createKey is called exactly
        // once, with the key data's value bytes, and the result is still wrapped.
        assertTrue(LegacyPrimitiveFactory.getPrimitive(bad, custom) instanceof ProviderModule.ProviderImpl);
        assertEquals(Collections.singletonList(data.getValue()), served);
    }

    @Test
    public void aesCtrKeyFactoryCreatesSymmetricKeysOfValidFormats() throws Exception {
        AesCtrKeyFactory factory = new AesCtrKeyFactory(new KeyManager(), KeyFormat.class);
        SymmetricKey key = (SymmetricKey) factory.createKey(new KeyFormat(KeyParams.aesCtr(12), 32));
        // The created key carries the requested 32 bytes and 12-byte IV, at version 0.
        assertTrue(key.getKeyValue().size() == 32 && key.getParams().getIvSize() == 12 && key.getVersion() == 0);
        // A 24-byte key size and an 8-byte IV are refused, while 16 and 32 key sizes with 12 or 16
        // byte IVs pass in this file.
        assertThrows(InvalidAlgorithmParameterException.class,
                () -> factory.validateFormat(new KeyFormat(KeyParams.aesCtr(16), 24)));
        assertThrows(GeneralSecurityException.class, () -> factory.validateFormat(new KeyFormat(KeyParams.aesCtr(8), 16)));
    }

    @Test
    public void aesCtrKeyFromTheManagersFactoryGivesAWorkingCipher() throws Exception {
        KeyManager manager = new KeyManager();
        Object key = ((AesCtrKeyFactory) manager.keyFactory()).createKey(new KeyFormat(KeyParams.aesCtr(16), 16));
        KeyPrimitive cipher = (KeyPrimitive) manager.getPrimitive((ProtoMessage) key, CryptoPrimitive.class);
        assertArrayEquals(PT, cipher.decrypt(cipher.encrypt(PT)));
    }

    @Test
    public void convertersGiveKeyBoundCiphers() throws Exception {
        ProtoKey key = new ProtoKey(0, KeyParams.aesCtr(16), ByteBlock.copyFrom(RandomSource.nextBytes(16)));
        for (KeyPrimitiveFactory converter : new KeyPrimitiveFactory[] {
                new ProtoKeyConverter(CryptoPrimitive.class), new ProtoToWrapperConverter(CryptoPrimitive.class)}) {
            KeyPrimitive cipher = (KeyPrimitive) converter.convert(key);
            byte[] ct = cipher.encrypt(PT);
            // These ciphers add only the 16-byte IV and no tag, so 5 bytes of plaintext become 21.
            assertTrue(ct.length == 16 + PT.length);
            assertArrayEquals(PT, cipher.decrypt(ct));
        }
    }
}
