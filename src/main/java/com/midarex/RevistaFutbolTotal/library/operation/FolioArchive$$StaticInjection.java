package com.midarex.RevistaFutbolTotal.library.operation;

import com.midarex.RevistaFutbolTotal.persistence.PersistenceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * A {@code StaticInjection} implementation for injecting values into the static fields of the {@code FolioArchive} class.
 */
public final class FolioArchive$$StaticInjection extends StaticInjection
{
    /**
     * Only the static PersistenceManager is injected here, and FolioArchive.getDao depends on it.
     */
    private Binding<PersistenceManager> _persistenceManager;

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker)
    {
        // 1. Get a handle on all your collaborators
        this._persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("com.midarex.RevistaFutbolTotal.persistence.PersistenceManager", FolioArchive.class);
    }

    @Override
    public void inject()
    {
        //2. Inject the static fields to the collaborators
        FolioArchive._persistenceManager = this._persistenceManager.get();
    }

}
