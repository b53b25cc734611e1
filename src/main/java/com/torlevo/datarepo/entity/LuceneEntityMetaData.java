/*
 * Derives, by reflection over an entity class's declared fields, the map from each entity field
 * name to its Lucene field name, along with the entity's name and which field is its identity. All
 * of it is computed once in the constructor; the getters only read that shared map, and the
 * identity lookups depend on the constructor having met a field annotated with Id.
 */
package com.torlevo.datarepo.entity;

import com.torlevo.datarepo.annotation.Column;
import com.torlevo.datarepo.annotation.Entity;
import com.torlevo.datarepo.annotation.Id;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import lombok.Getter;

public class LuceneEntityMetaData<E> {
    @Getter
    private final String entityName;
    @Getter
    private final Class<E> entityType;

    @Getter
    private String identityFieldName;
    // Maps each entity field name to its Lucene field name
    @Getter
    private final Map<String, String> fieldNames;

    public LuceneEntityMetaData(Class<E> entityType) {
        this.entityType = entityType;
        if (this.entityType.isAnnotationPresent(Entity.class)) {
            final Entity entityAnnotation = this.entityType.getAnnotation(Entity.class);
            entityName = entityAnnotation.name();
        } else {
            entityName = this.entityType.getSimpleName();
        }
        // getDeclaredFields returns only this class's own fields, static ones included, and none
        // inherited from a superclass.
        Field[] fields = this.entityType.getDeclaredFields();
        fieldNames = HashMap.newHashMap(fields.length);
        for (Field field : fields) {
            String entityFieldName = field.getName();
            String luceneFieldName;
            // Column is checked first, so a field carrying both Column and Id takes Column's name
            // and is not recorded as the identity.
            if (field.isAnnotationPresent(Column.class)) {
                final Column columnAnnotation = field.getAnnotation(Column.class);
                luceneFieldName = columnAnnotation.name();
            } else if (field.isAnnotationPresent(Id.class)) {
                final Id idAnnotation = field.getAnnotation(Id.class);
                luceneFieldName = idAnnotation.name();
                // With several Id fields the last one visited wins, and the order
                // getDeclaredFields returns is unspecified.
                identityFieldName = entityFieldName;//Mainly at runtime we will be using field name as per field in entity
            } else {
                luceneFieldName = entityFieldName;
            }
            fieldNames.put(entityFieldName, luceneFieldName);
        }
    }

    /**
     * Returns null when no field carries Id, since identityFieldName then stays null and the map
     * holds no null key.
     */
    public String getLuceneIdentityFieldName() {
        return fieldNames.get(identityFieldName);
    }

    public Set<String> getEntityFieldNames() {
        return fieldNames.keySet();
    }

    public Collection<String> getLuceneFieldNames() {
        return fieldNames.values();
    }

    public String getLuceneFieldName(String entityFieldName) {
        return fieldNames.get(entityFieldName);
    }
}
