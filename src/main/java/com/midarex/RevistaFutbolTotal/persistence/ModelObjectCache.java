/*
 * Keeps entities through weak references in an ORMLite object cache, and injects and
 * post-constructs newly cached entities that implement PostConstruct.
 */
package com.midarex.RevistaFutbolTotal.persistence;

import com.j256.ormlite.dao.ReferenceObjectCache;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ModelObjectCache extends ReferenceObjectCache {
    @Inject
    ObjectGraph applicationGraph;

    @Inject
    public ModelObjectCache() {
        super(true);
    }

    @Override
    public <T, ID> void put(Class<T> clazz, ID id, T data) {
        T old = get(clazz, id);

        // Identity check: putting the instance already cached under this id does nothing, so
        // injection and postConstruct run once per new instance.
        if (old != data) {
            super.put(clazz, id, data);

            if ((data instanceof PostConstruct) && ((PostConstruct) data).shouldPostConstruct()) {
                applicationGraph.inject(data);
                ((PostConstruct) data).postConstruct();
            }
        }
    }

    //stores the object without injection or post-construction
    public <T, ID> void silentPut(Class<T> clazz, ID id, T data) {
        super.put(clazz, id, data);
    }
}
