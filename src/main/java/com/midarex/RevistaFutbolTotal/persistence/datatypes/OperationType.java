package com.midarex.RevistaFutbolTotal.persistence.datatypes;

import com.j256.ormlite.field.FieldType;
import com.midarex.RevistaFutbolTotal.library.operation.FolioArchive;

import java.sql.SQLException;

/**
 * Stores a reference to an operation by its id. Only archives are persisted, so any other
 * operation is stored as null, and reading resolves the id through the archive table.
 */
public class OperationType extends FolioPartType {
    private static final OperationType _singleton = new OperationType();

    public static OperationType getSingleton() {
        return _singleton;
    }

    /**
     * Private: the singleton is the only instance.
     */
    private OperationType() {
    }

    @Override
    public Object javaToSqlArg(FieldType fieldType, Object javaObject) {
        // Anything other than an archive, null included, is written as null.
        return javaObject instanceof FolioArchive ? ((FolioArchive) javaObject).getId() : null;
    }

    @Override
    public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) throws SQLException {
        // An id whose archive row is gone, as after the archive has completed, reads back as null.
        return FolioArchive.getDao().queryForId((String) sqlArg);
    }
}
