package com.nornera.android.models.util;

/**
 * PersistentModel whose fields are marked with ModelField.
 */
public abstract class PersistableModel extends PersistentModel
{
    public PersistableModel(int version, boolean encrypted)
    {
        super(version);
    }
}
