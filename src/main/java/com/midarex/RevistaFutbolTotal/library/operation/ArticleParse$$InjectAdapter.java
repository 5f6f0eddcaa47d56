/*
 * Fills the injectable fields of an ArticleParse instance through Dagger 1's linking steps. The
 * linker first calls attach, which looks up one binding per collaborator by its key, plus a
 * members binding for the Operation parent. getDependencies then reports those bindings so the
 * graph resolves them. injectMembers reads each binding, writes the matching package-visible field
 * and then hands the instance to the parent's members binding; it works only after attach has run,
 * because the binding fields stay null until then.
 */
package com.midarex.RevistaFutbolTotal.library.operation;

import com.midarex.RevistaFutbolTotal.foliomodel.parser.FolioXmlReader;
import com.midarex.RevistaFutbolTotal.logging.LoggingService;
import com.midarex.RevistaFutbolTotal.persistence.PersistenceManager;
import com.midarex.RevistaFutbolTotal.utils.FileUtils;
import com.midarex.RevistaFutbolTotal.utils.factories.StreamFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<ArticleParse>} implementation representing the injectable members of an {@code ArticleParse} instance.
 */
public final class ArticleParse$$InjectAdapter extends dagger.internal.Binding<ArticleParse> implements MembersInjector<ArticleParse>
{

    /**
     * Each binding is looked up by key in attach and read with get in injectMembers; the key
     * string must match the type name that a module provides.
     */
    private Binding<FolioXmlReader> _folioXmlReader;
    private Binding<StreamFactory> _streamFactory;
    private Binding<FileUtils> _fileUtils;
    private Binding<PersistenceManager> _persistenceManager;
    private Binding<LoggingService> _loggingService;
    /**
     * Members binding for Operation, used to inject the fields ArticleParse inherits.
     */
    private Binding<Operation> supertype;

    public ArticleParse$$InjectAdapter()
    {
        // The null first argument gives this binding no provision key, so it can only inject
        // members of an instance created elsewhere; ArticleParse is built with an article and a
        // flag.
        super(null, "members/com.midarex.RevistaFutbolTotal.library.operation.ArticleParse", false, ArticleParse.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(final Linker linker)
    {
        // 1. Get a handle on all your collaborators
        this._folioXmlReader = (Binding<FolioXmlReader>) linker.requestBinding("com.midarex.RevistaFutbolTotal.foliomodel.parser.FolioXmlReader", ArticleParse.class);
        this._streamFactory = (Binding<StreamFactory>) linker.requestBinding("com.midarex.RevistaFutbolTotal.utils.factories.StreamFactory", ArticleParse.class);
        this._fileUtils = (Binding<FileUtils>) linker.requestBinding("com.midarex.RevistaFutbolTotal.utils.FileUtils", ArticleParse.class);
        this._persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("com.midarex.RevistaFutbolTotal.persistence.PersistenceManager",
                ArticleParse.class);
        this._loggingService = (Binding<LoggingService>) linker.requestBinding("com.midarex.RevistaFutbolTotal.logging.LoggingService", ArticleParse.class);
        // 2. Create a binding to the parent injection
        this.supertype = (Binding<Operation>) linker.requestBinding("members/com.midarex.RevistaFutbolTotal.library.operation.Operation", ArticleParse.class, false, true);
    }

    /**
     * Register all of our collaborators as dependencies.
     */
    @Override
    public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings)
    {
        // All six bindings go into the members set and none into the get set, because this adapter
        // never creates an ArticleParse itself.
        injectMembersBindings.add(this._folioXmlReader);
        injectMembersBindings.add(this._streamFactory);
        injectMembersBindings.add(this._fileUtils);
        injectMembersBindings.add(this._persistenceManager);
        injectMembersBindings.add(this._loggingService);
        injectMembersBindings.add(this.supertype);
    }

    /**
     * Inject only instance members, which may hold references to collaborators.
     */
    @Override
    public void injectMembers(final ArticleParse dependant)
    {
        // 3. Assign the fields your collaborators
        dependant._folioXmlReader = this._folioXmlReader.get();
        dependant._streamFactory = this._streamFactory.get();
        dependant._fileUtils = this._fileUtils.get();
        dependant._persistenceManager = this._persistenceManager.get();
        dependant._loggingService = this._loggingService.get();
        // Runs after the subclass fields are assigned, so the inherited Operation fields are
        // filled last.
        this.supertype.injectMembers(dependant);
    }
}
