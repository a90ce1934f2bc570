/*
 * Loading job that, on its first update(), starts up to three network requests through the shared
 * RequestBatcher: a friends progress refetch, a daily gift notification schedule and an offer
 * fetch. Each part sets its own done flag, either at once when the part is skipped or later from
 * the callbacks built here. The same pass resets daily events when due, syncs two background ad
 * providers with a session flag and calls onSessionStart on every provider. isDone() turns true
 * once stage is 2 and all three flags are set.
 */
package app.bonus.chest.load;

import app.batch.BatchRequest;
import app.batch.RequestBatcher;
import app.chest.save.MatchGame;
import app.chest.save.NotificationCallback;
import app.chest.save.TimerHolder;
import app.events.AdManager;
import app.events.AdProvider;
import app.events.DailyEventsManager;
import app.events.MissionQueueHandler;
import app.game2.FutureTimer;
import app.game2.TimeSignature;
import app.notification.NotificationDefaults;
import app.notification.NotificationKeys;
import app.notification.ScheduleContext;
import app.notification.ScheduleNotificationRequest;
import app.offers.OfferRegistry;
import app.profile.SessionManager;
import app.ui.chest.AreaRewardManager;

import com.zentafen.three.game.save.FriendsProgressManager;
import com.zentafen.three.game.save.SaveManager;
import com.zentafen.three.game.screens.load.LoadingProgressScreen2;
import com.velnedex.notifications.Notification;
import com.velnedex.notifications.NotificationScheduleDataModel;
import com.velnedex.profile.Profile;

import java.util.Iterator;

public class BonusLoadTask implements LoadingProgressScreen2.LoadingJob
{
    /** Set once the friends progress is up to date. */
    public boolean friendsDone = false;

    /** Set once the notification scheduling is finished or skipped. */
    public boolean notificationDone = false;

    /** Set once the offers are fetched or skipped. */
    public boolean offerDone = false;

    /** 1 while the requests still have to be sent, 2 afterwards. */
    public int stage = 1;

    /**
     * Constructs an instance.
     * 
     * @param unused unused
     */
    public BonusLoadTask(boolean unused)
    {
    }

    /**
     * All work runs on the first call. Once stage becomes 2, later calls do nothing, so requests
     * are not enqueued again while the loading screen keeps calling update() each frame.
     */
    @Override
    public void update()
    {
        if (stage == 1)
        {
            // Without the save service or a connection, no refetch is sent and the friends part
            // counts as done.
            if (SaveManager.isSaveServiceEnable() && SessionManager.isConnected())
            {
                FriendsProgressManager manager = FriendsProgressManager.getInstance();
                if (manager.shouldUpdateFriendsProgress())
                {
                    // The success and failure callbacks both set friendsDone, so a failed refetch
                    // still lets the job finish.
                    BatchRequest request = manager.createReFetchFriendsProgressBatchRequests(new FriendsRefreshedCallback(this), new FriendsRefreshFailedCallback(this));
                    RequestBatcher.getInstance().enqueue(request);
                } else
                {
                    friendsDone = true;
                }
            } else
            {
                friendsDone = true;
            }

            // The preference is read but not changed here. When it is false or missing, no
            // notification is scheduled.
            boolean scheduleNotification = MatchGame.getPrefs().getBoolean("IS_NEED_TO_SCHEDULE_NOTIFICATION", false);
            BatchRequest offerRequest = null;
            ScheduleNotificationRequest request;
            // The labelled block lets the missing-tick case break out early with a null request.
            // Every path through it assigns request.
            buildRequest:
            {
                if (scheduleNotification)
                {
                    NotificationScheduledCallback onScheduled = new NotificationScheduledCallback(this);
                    NotificationFailedCallback errorCallback = new NotificationFailedCallback(this);
                    if (MatchGame.getPrefs().getBoolean("IS_NEED_TO_SCHEDULE_NOTIFICATION", false))
                    {
                        TimeSignature now = MatchGame.instance.getFrameTimer(1000L);
                        // The timer is parsed from the saved tick only when TimerHolder has none
                        // yet, and it is kept there for later calls. With no saved tick, nothing
                        // is scheduled.
                        if (TimerHolder.getInstance().timer == null)
                        {
                            String timeTick = MatchGame.getPrefs().getString("FUTURE_REWARD_TICK", null);
                            if (timeTick == null)
                            {
                                request = null;
                                break buildRequest;
                            }

                            TimerHolder.getInstance().timer = FutureTimer.parse(timeTick);
                        }

                        // 86400000 ms is 24 hours and 75600000 ms is 21 hours. The delay stays 24
                        // hours unless 24 hours minus the remaining time exceeds 21 hours, that
                        // is, unless under 3 hours remain. In that case the delay becomes the
                        // remaining time plus 21 hours. With 1 hour remaining, 24 - 1 = 23 > 21,
                        // so the delay is 22 hours. With 10 hours remaining, it stays 24.
                        long timeDiffFromEndHours = TimerHolder.getInstance().timer.remainingMillis(now);
                        long timeDelay = 86400000L;
                        if (86400000L - timeDiffFromEndHours > 75600000L)
                        {
                            timeDelay = timeDiffFromEndHours + 75600000L;
                        }

                        // onScheduled is wrapped for the success path, and errorCallback is passed
                        // directly. Both end by setting notificationDone.
                        NotificationCallback valueCallback = new NotificationCallback(onScheduled);
                        Notification notification = new Notification();
                        notification.title = MatchGame.getLocalizer().getText("notification_daily_gift_title");
                        notification.body = MatchGame.getLocalizer().getText("notification_daily_gift_text");
                        notification.id = NotificationKeys.dailyBonusKey;
                        notification.imageUrl = "https://images.example/public/pic/rush_icon.png";
                        ScheduleContext context = NotificationDefaults.defaultContext;
                        // The profile comes from the session, so when offline the request is
                        // dropped and the part counts as done.
                        if (SessionManager.isConnected())
                        {
                            Profile profile = SessionManager.createProfile();
                            NotificationScheduleDataModel model = new NotificationScheduleDataModel(notification, profile, timeDelay);
                            request = new ScheduleNotificationRequest(context, model, valueCallback, errorCallback);
                        } else
                        {
                            request = null;
                        }
                    } else
                    {
                        request = null;
                    }
                } else
                {
                    request = null;
                }
            }

            // A null request means the notification part was skipped, so it is marked done here
            // rather than by a callback.
            if (request == null)
            {
                notificationDone = true;
            } else
            {
                RequestBatcher.getInstance().enqueue(request);
            }

            OfferRegistry.OfferSource source;
            // The provider is read under the OfferRegistry class lock, once for the availability
            // check and again before fetching.
            synchronized (OfferRegistry.class)
            {
                source = OfferRegistry.provider;
            }

            if (source.isAvailable())
            {
                OfferRegistry.OfferSource current;
                synchronized (OfferRegistry.class)
                {
                    current = OfferRegistry.provider;
                }
                offerRequest = current.fetchOffer(new OfferFetchedCallback(this));
            }

            // No request, because the provider is unavailable or fetchOffer returned null, marks
            // the offer part done at once.
            if (offerRequest == null)
            {
                offerDone = true;
            } else
            {
                RequestBatcher.getInstance().enqueue(offerRequest);
            }

            AdManager adManager = AdManager.getInstance();
            DailyEventsManager registry = adManager.registry;
            TimeSignature now = MatchGame.instance.getFrameTimer(1000L);
            // Daily events are reset when the stored next day start is due at the current frame
            // time.
            if (registry.nextDayStart.isDue(now))
            {
                registry.resetDailyEvents();
            }

            // MissionQueueHandler and AreaRewardManager follow the same session flag. Each is
            // added when the flag is set and it is absent, and removed when the flag is unset and
            // it is present, so the list never holds either one twice.
            if (MatchGame.getSession().hasFlag("flag.animated.background"))
            {
                if (!adManager.backgroundProviders.contains(MissionQueueHandler.getInstance()))
                {
                    adManager.backgroundProviders.add(MissionQueueHandler.getInstance());
                }
            } else if (adManager.backgroundProviders.contains(MissionQueueHandler.getInstance()))
            {
                adManager.backgroundProviders.remove(MissionQueueHandler.getInstance());
            }

            if (MatchGame.getSession().hasFlag("flag.animated.background"))
            {
                if (!adManager.backgroundProviders.contains(AreaRewardManager.getInstance()))
                {
                    adManager.backgroundProviders.add(AreaRewardManager.getInstance());
                }
            } else if (adManager.backgroundProviders.contains(AreaRewardManager.getInstance()))
            {
                adManager.backgroundProviders.remove(AreaRewardManager.getInstance());
            }

            // onSessionStart runs for every background provider first, including any just added,
            // and then for every primary provider.
            Iterator<AdProvider> iter = adManager.backgroundProviders.iterator();
            AdProvider item;
            while (iter.hasNext())
            {
                item = iter.next();
                item.onSessionStart();
            }

            iter = adManager.primaryProviders.iterator();
            while (iter.hasNext())
            {
                item = iter.next();
                item.onSessionStart();
            }

            // Marks the requests as sent, but isDone() still waits for the three flags.
            stage = 2;
        }

    }

    @Override
    public boolean isDone()
    {
        // Done only once the requests are sent and every part has finished or been skipped.
        return friendsDone && notificationDone && offerDone && stage == 2;
    }

    @Override
    public void cancel()
    {
    }
}
