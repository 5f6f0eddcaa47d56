/*
 * Creates and fills FolioArchive instances for Dagger 1. The constructor registers both a
 * provision key and a members key, so the graph can ask this adapter for a new FolioArchive
 * through get as well as have it inject an existing one. attach resolves one binding per
 * collaborator plus a members binding for the Operation parent, and getDependencies hands them all
 * to the graph. injectMembers copies each resolved value into the instance and then lets the
 * parent binding fill the inherited fields. The static PersistenceManager field is not set here;
 * the separate static injection class assigns it.
 */
package com.midarex.RevistaFutbolTotal.library.operation;

import com.midarex.RevistaFutbolTotal.auth.AuthenticationProvider;
import com.midarex.RevistaFutbolTotal.configuration.SettingsService;
import com.midarex.RevistaFutbolTotal.content.MediaPlaybackManager;
import com.midarex.RevistaFutbolTotal.library.model.LibraryModel;
import com.midarex.RevistaFutbolTotal.utils.FileUtils;
import com.midarex.RevistaFutbolTotal.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<FolioArchive>} implementation representing the injectable members of a {@code FolioArchive} instance.
 */
public final class FolioArchive$$InjectAdapter extends dagger.internal.Binding<FolioArchive> implements MembersInjector<FolioArchive>,
        Provider<FolioArchive>
{

    /**
     * Binding fields start null and are set in attach, so get and injectMembers work only after
     * the linker has attached this adapter.
     */
    private Binding<FileUtils>               _fileUtils;
    private Binding<SettingsService>         _settingsService;
    private Binding<AuthenticationProvider>  _authenticationProvider;
    private Binding<LibraryModel>      _libraryModel;
    private Binding<BackgroundExecutor>      _executor;
    private Binding<DownloadManager>         _downloadManager;
    private Binding<MediaPlaybackManager>    _mediaPlaybackManager;
    private Binding<Operation>               supertype;

    public FolioArchive$$InjectAdapter()
    {
        // The false argument marks the binding as not a singleton, which matches get building a
        // fresh archive on every call.
        super("com.midarex.RevistaFutbolTotal.library.operation.FolioArchive",
                "members/com.midarex.RevistaFutbolTotal.library.operation.FolioArchive", false, FolioArchive.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(final Linker linker)
    {
        // 1. Get a handle on all your collaborators
        this._fileUtils = (Binding<FileUtils>) linker.requestBinding("com.midarex.RevistaFutbolTotal.utils.FileUtils", FolioArchive.class);
        this._settingsService = (Binding<SettingsService>) linker.requestBinding("com.midarex.RevistaFutbolTotal.configuration.SettingsService", FolioArchive.class);
        this._authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("com.midarex.RevistaFutbolTotal.auth.AuthenticationProvider",
                FolioArchive.class);
        this._libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.midarex.RevistaFutbolTotal.library.model.LibraryModel", FolioArchive.class);
        this._executor = (Binding<BackgroundExecutor>) linker.requestBinding("com.midarex.RevistaFutbolTotal.utils.concurrent.BackgroundExecutor",
                FolioArchive.class);
        this._downloadManager = (Binding<DownloadManager>) linker.requestBinding("com.midarex.RevistaFutbolTotal.library.operation.DownloadManager",
                FolioArchive.class);
        this._mediaPlaybackManager = (Binding<MediaPlaybackManager>) linker.requestBinding("com.midarex.RevistaFutbolTotal.content.MediaPlaybackManager", FolioArchive.class);
        // 2. Create a binding to the parent's injection
        this.supertype = (Binding<Operation>) linker.requestBinding("members/com.midarex.RevistaFutbolTotal.library.operation.Operation",
                FolioArchive.class, false, true);
    }

    /**
     * Register all of our collaborators as dependencies.
     */
    @Override
    public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings)
    {
        // Every binding is listed as a members dependency, including those get relies on, because
        // get only calls the constructor and then injectMembers.
        injectMembersBindings.add(this._fileUtils);
        injectMembersBindings.add(this._settingsService);
        injectMembersBindings.add(this._authenticationProvider);
        injectMembersBindings.add(this._libraryModel);
        injectMembersBindings.add(this._executor);
        injectMembersBindings.add(this._downloadManager);
        injectMembersBindings.add(this._mediaPlaybackManager);
        injectMembersBindings.add(this.supertype);
    }

    /**
     * Create a new instance and inject its members.
     */
    @Override
    public FolioArchive get()
    {
        // Possible from this package because the FolioArchive constructor is protected; the
        // returned archive has no folio until setFolio is called.
        final FolioArchive result = new FolioArchive();
        this.injectMembers(result);
        return result;
    }

    /**
     * Inject only instance members, which may hold references to collaborators.
     */
    @Override
    public void injectMembers(final FolioArchive folioArchive)
    {
        // 3. Assign the fields your collaborators
        folioArchive._fileUtils = this._fileUtils.get();
        folioArchive._settingsService = this._settingsService.get();
        folioArchive._authenticationProvider = this._authenticationProvider.get();
        folioArchive._libraryModel = this._libraryModel.get();
        folioArchive._executor = this._executor.get();
        folioArchive._downloadManager = this._downloadManager.get();
        folioArchive._mediaPlaybackManager = this._mediaPlaybackManager.get();
        // Parent injection comes last, after the seven subclass fields are assigned.
        this.supertype.injectMembers(folioArchive);
    }
}
