package com.teltalia.whitelabel.lib.tve;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.otto.Subscribe;
import com.teltalia.android.tve.adobe.AdobeTveManager;
import com.teltalia.android.tve.common.ErrorMessage;
import com.teltalia.android.tve.common.TveDelegate;
import com.teltalia.android.tve.infrastructure.SecureAuthenticationDataStorage;
import com.teltalia.android.tve.models.AuthenticationData;
import com.teltalia.whitelabel.lib.common.media.StreamableMedia;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.MvpdLoginFinished;
import com.teltalia.whitelabel.lib.eventbus.MvpdLogoutFinished;
import com.teltalia.whitelabel.lib.eventbus.MvpdLogoutRequested;
import com.teltalia.whitelabel.lib.http.responses.ConfigResponse;
import com.teltalia.whitelabel.lib.models.Config;
import com.teltalia.whitelabel.lib.models.Mvpd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * The app's side of TV-provider sign-in. Wraps AdobeTveManager, turns its provider ids into the
 * config's Mvpds (by providerIdentifier) and keeps the signed-in providers in encrypted storage,
 * so they survive a restart. Created on the main thread; its callbacks arrive there.
 */
public class TveManager implements TveDelegate
{
    /**
     * The Mvpd-typed twin of TveDelegate, for the screen that plays the media.
     */
    public interface TeltaliaTveDelegate
    {
        void showProviderLoginWithUrl(String url);

        void authenticationWithProviderBegan();

        void didFinishAuthenticationWithProvider(Mvpd provider);

        void didFailAuthenticationWithProvider(Mvpd provider, ErrorMessage errorMessage);

        void didFinishAuthorizingResource(String resource, Mvpd provider, String authorizationToken);

        void didFailAuthorizingResource(String resource, Mvpd provider, ErrorMessage errorMessage);
    }

    private final Context context;
    private final AdobeTveManager adobeTveManager;
    private final Map<String, AuthenticationData> signedIn;
    private List<Mvpd> mvpds = new ArrayList<>();
    private String serviceProviderBaseUrl;
    private TeltaliaTveDelegate delegate;
    /**
     * The resource to authorize once the sign-in that it waits for has finished.
     */
    private String pendingResource;

    public TveManager(Context context)
    {
        this.context = context;
        adobeTveManager = new AdobeTveManager(context);
        adobeTveManager.setDelegate(this);
        signedIn = SecureAuthenticationDataStorage.load(context);
        BusProvider.getInstance().register(this);
    }

    public void setDelegate(TeltaliaTveDelegate delegate)
    {
        this.delegate = delegate;
    }

    /**
     * Called by a screen that goes away, so no answer still pending reaches it; a newer screen that
     * has set itself stays.
     */
    public void removeDelegate(TeltaliaTveDelegate delegate)
    {
        if (this.delegate == delegate)
        {
            this.delegate = null;
        }
    }

    /**
     * Keeps the providers and their logo address, and starts the SDK's check of a stored session.
     */
    public void setConfig(ConfigResponse configResponse)
    {
        if (configResponse.getMvpds() != null)
        {
            mvpds = configResponse.getMvpds();
        }
        Config config = configResponse.getConfig();
        if (config != null)
        {
            serviceProviderBaseUrl = config.getBaseProviderUrl();
            if (!TextUtils.isEmpty(config.getRequesterID()) && !TextUtils.isEmpty(config.getSignedRequesterID()))
            {
                adobeTveManager.setRequester(config.getRequesterID(), config.getSignedRequesterID());
            }
        }
    }

    public String getServiceProviderBaseUrl()
    {
        return serviceProviderBaseUrl;
    }

    public List<Mvpd> getAuthenticatedProviders()
    {
        List<Mvpd> providers = new ArrayList<>();
        for (Mvpd mvpd : mvpds)
        {
            if (signedIn.containsKey(mvpd.getProviderIdentifier()))
            {
                providers.add(mvpd);
            }
        }
        return providers;
    }

    /**
     * The providers that carry the media's station.
     */
    public List<Mvpd> getProvidersForResource(StreamableMedia media)
    {
        List<Mvpd> providers = new ArrayList<>();
        for (Mvpd mvpd : mvpds)
        {
            if (getResourceId(media, mvpd) != null)
            {
                providers.add(mvpd);
            }
        }
        return providers;
    }

    public Mvpd getAuthenticatedProviderForResource(StreamableMedia media)
    {
        for (Mvpd mvpd : getAuthenticatedProviders())
        {
            if (getResourceId(media, mvpd) != null)
            {
                return mvpd;
            }
        }
        return null;
    }

    /**
     * Authorizes at once with a signed-in provider; otherwise signs in first and authorizes when
     * the sign-in has finished. A null provider (the picker's header row) is ignored.
     */
    public void authorizeResourceWithProvider(StreamableMedia media, Mvpd provider)
    {
        if (provider == null)
        {
            return;
        }
        pendingResource = getResourceId(media, provider);
        if (signedIn.containsKey(provider.getProviderIdentifier()))
        {
            adobeTveManager.authorizeResource(pendingResource, provider.getProviderIdentifier());
        }
        else
        {
            delegate.authenticationWithProviderBegan();
            adobeTveManager.authenticateWithProvider(provider.getProviderIdentifier());
        }
    }

    public void completeProviderLogin()
    {
        adobeTveManager.completeProviderLogin();
    }

    public void cancelProviderLogin()
    {
        adobeTveManager.cancelProviderLogin();
    }

    @Subscribe
    public void onMvpdLogoutRequested(MvpdLogoutRequested event)
    {
        Timber.i("Signing out of %s", event.provider.getName());
        adobeTveManager.logout();
        signedIn.remove(event.provider.getProviderIdentifier());
        SecureAuthenticationDataStorage.save(signedIn, context);
        BusProvider.getInstance().post(new MvpdLogoutFinished(event.provider));
    }

    // region TveDelegate interface

    @Override
    public void showProviderLoginWithUrl(String url)
    {
        if (delegate != null)
        {
            delegate.showProviderLoginWithUrl(url);
        }
    }

    /**
     * The SDK holds one sign-in, so a new provider replaces any other.
     */
    @Override
    public void didFinishAuthenticationWithProvider(String providerId)
    {
        Mvpd provider = findProvider(providerId);
        if (!signedIn.containsKey(providerId))
        {
            signedIn.clear();
            signedIn.put(providerId, new AuthenticationData(providerId, System.currentTimeMillis()));
            SecureAuthenticationDataStorage.save(signedIn, context);
            BusProvider.getInstance().post(new MvpdLoginFinished(provider));
        }
        if (delegate != null)
        {
            delegate.didFinishAuthenticationWithProvider(provider);
        }
        if (pendingResource != null)
        {
            adobeTveManager.authorizeResource(pendingResource, providerId);
        }
    }

    @Override
    public void didFinishAuthorizingResource(String resourceId, String providerId, String token)
    {
        pendingResource = null;
        Mvpd provider = findProvider(providerId);
        if (delegate == null)
        {
            return;
        }
        if (provider == null)
        {
            delegate.didFailAuthorizingResource(resourceId, null, new ErrorMessage(4000, "Unknown provider " + providerId));
            return;
        }
        delegate.didFinishAuthorizingResource(resourceId, provider, token);
    }

    /**
     * A failed or cancelled sign-in leaves the provider signed out.
     */
    @Override
    public void didFailAuthenticationWithProvider(String providerId, ErrorMessage errorMessage)
    {
        pendingResource = null;
        if (providerId != null && signedIn.remove(providerId) != null)
        {
            SecureAuthenticationDataStorage.save(signedIn, context);
        }
        if (delegate != null)
        {
            delegate.didFailAuthenticationWithProvider(findProvider(providerId), errorMessage);
        }
    }

    @Override
    public void didFailAuthorizingResource(String resourceId, String providerId, ErrorMessage errorMessage)
    {
        pendingResource = null;
        if (delegate != null)
        {
            delegate.didFailAuthorizingResource(resourceId, findProvider(providerId), errorMessage);
        }
    }

    // endregion

    private Mvpd findProvider(String providerId)
    {
        for (Mvpd mvpd : mvpds)
        {
            if (TextUtils.equals(mvpd.getProviderIdentifier(), providerId))
            {
                return mvpd;
            }
        }
        return null;
    }

    /**
     * The provider's name for the media's station, or null when it does not carry it.
     */
    private static String getResourceId(StreamableMedia media, Mvpd provider)
    {
        return provider.getChannelMappings() == null ? null : provider.getChannelMappings().get(media.getStationId());
    }
}
