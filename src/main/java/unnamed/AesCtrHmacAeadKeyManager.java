package unnamed;

import java.security.GeneralSecurityException;

public final class AesCtrHmacAeadKeyManager
        extends jt2
{
    public AesCtrHmacAeadKeyManager()
    {
        super(jw2.class, new gu2(xs2.class));
    }

    @Override
    public final String a()
    {
        // Key data is matched to this manager by this exact type URL.
        return "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey";
    }

    @Override
    public final dy2.b d()
    {
        return dy2.b.SYMMETRIC;
    }

    @Override
    public final e43 i(k13 serializedKey)
    {
        return jw2.S(serializedKey);
    }

    @Override
    public final void h(e43 key)
            throws GeneralSecurityException
    {
        // Validation throws GeneralSecurityException from n03.b, checking the key's G() against 0.
        n03.b(((jw2) key).G(), 0);
    }

    @Override
    public final it2<kw2, jw2> g()
    {
        return new fu2(this, kw2.class);
    }
}
