package com.nornera.android.models.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class ModelSerialization
{
    /**
     * Marks a field stored by PersistentModel under the given name.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Key
    {
        String name();
    }
}
