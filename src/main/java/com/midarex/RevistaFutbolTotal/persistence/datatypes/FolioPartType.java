package com.midarex.RevistaFutbolTotal.persistence.datatypes;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.BaseDataType;
import com.j256.ormlite.support.DatabaseResults;
import com.midarex.RevistaFutbolTotal.model.Folio;

import java.lang.reflect.Field;
import java.sql.SQLException;

/**
 * Stores the folio that a part of it, such as an article, belongs to, by the folio's local
 * storage id; reading resolves the id through the folio table, and so through the object cache.
 * Used only by fields that name it as their persisterClass.
 */
public class FolioPartType extends BaseDataType {
    private static final FolioPartType _singleton = new FolioPartType();

    public static FolioPartType getSingleton() {
        return _singleton;
    }

    /**
     * Protected so OperationType can extend it.
     */
    protected FolioPartType() {
        // Stored as text, since local storage ids are strings. No Java classes are listed, so
        // ORMLite never picks this type for a field by its class.
        super(SqlType.STRING, new Class<?>[0]);
    }

    @Override
    public boolean isValidForField(Field field) {
        // Never matched by field type; a field gets this persister only by naming it.
        return false;
    }

    @Override
    public Object parseDefaultString(FieldType fieldType, String defaultString) {
        return defaultString;
    }

    @Override
    public Object resultToSqlArg(FieldType fieldType, DatabaseResults results, int columnPos) throws SQLException {
        // Gives the raw id; sqlArgToJava turns it into the folio.
        return results.getString(columnPos);
    }

    @Override
    public Object javaToSqlArg(FieldType fieldType, Object javaObject) {
        // Writes only the id, so the folio must be stored in its own table for reading to find it.
        return ((Folio) javaObject).getLocalStorageId();
    }

    @Override
    public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) throws SQLException {
        // An id with no folio row reads back as null, not as an error.
        return Folio.getDao().queryForId((String) sqlArg);
    }
}
