/*
 * Turns a remote notification string into a shown notification. handleRemoteNotification decodes
 * it as a NotificationPayload with the lazily built Json. It drops payloads that fail
 * serialization or carry no notification. If the payload names a channel, the channel's group and
 * then the channel itself are created through the dispatcher, which is used as a
 * ZenbeVoNotificationsManager. Then a notification that opens MainActivity is built and shown
 * under the payload's id or a random one. Any other failure leaves through sneakyThrow unchanged.
 */
package co.zenbevo.android.lib.notifications.impl;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import app.repository.AppRepository;

import co.zenbevo.android.lib.notifications.impl.models.NotificationChannelModel;
import co.zenbevo.android.lib.notifications.impl.models.NotificationDestination;
import co.zenbevo.android.lib.notifications.impl.models.NotificationGroupModel;
import co.zenbevo.android.lib.notifications.impl.models.NotificationImportance;
import co.zenbevo.android.lib.notifications.impl.models.NotificationModel;
import co.zenbevo.android.lib.notifications.impl.models.NotificationPayload;

import kotlinx.serialization.json.Json;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;

import kotlinx.serialization.SerializationException;

import kotlin.Lazy;

import app.notifications.NotificationChannels;
import notificationapi.NotificationHandler;

import kotlin.random.Random;

import travel.ticketless.app.activities.main.MainActivity;

public final class DefaultNotificationHandler implements NotificationHandler {

    public final Context context;
    public final NotificationChannels dispatcher;

    /**
     * DefaultNotificationJson builds the Json on the first getValue, so nothing is created until a
     * notification arrives.
     */
    public final Lazy json;

    public DefaultNotificationHandler(Context context, NotificationChannels dispatcher) {
        this.context = context;
        this.dispatcher = dispatcher;
        json = kotlin.LazyKt.lazy(new DefaultNotificationJson());
    }

    @Override
    public final void handleRemoteNotification(String notification) {
        try {
            Object decoded;
            // Decoding errors are stored as a Result failure instead of thrown, so the next lines
            // can tell serialization errors from others.
            try {
                Json format = (Json) json.getValue();
                decoded = (NotificationPayload) format.decodeFromString(NotificationPayload.Companion.serializer(),
                        notification);
            } catch (Throwable error) {
                decoded = ResultKt.createFailure(error);
            }
            // decoded holds either the payload or a Result.Failure; a failure becomes null here
            // and is examined below.
            NotificationPayload payload = (NotificationPayload) (decoded instanceof Result.Failure ? null : decoded);
            if (payload == null) {
                // Malformed payloads are ignored, any other failure is rethrown
                if (!(((Result.Failure) decoded).exception instanceof SerializationException)) {
                    Throwable failure = ((Result.Failure) decoded).exception;
                    if (failure != null) {
                        throw failure;
                    }
                }
                payload = null;
            }
            if (payload == null) {
                return;
            }
            NotificationModel notifModel = payload.getNotification();
            // A payload without a notification body shows nothing.
            if (notifModel == null) {
                return;
            }
            // Every call below casts the dispatcher to ZenbeVoNotificationsManager, so it must be
            // that type.
            NotificationChannels dispatcher = this.dispatcher;
            NotificationChannelModel androidDetails = notifModel.getChannel();
            String channelId = null;
            if (androidDetails != null) {
                NotificationGroupModel androidGroup = androidDetails.getGroup();
                // The group is created before the channel, since the channel below is linked to
                // the group's id.
                if (androidGroup != null) {
                    ((ZenbeVoNotificationsManager) dispatcher).createChannelGroup(androidGroup.getId(), androidGroup.getName(),
                            androidGroup.getDescription());
                }
                NotificationImportance importanceLevel = androidDetails.getImportance();
                if (importanceLevel == null) {
                    // A channel with no importance falls back to
                    // NotificationImportance.DEFAULT_VALUE.
                    importanceLevel = NotificationImportance.DEFAULT_VALUE;
                }
                // Map the importance level onto the platform importance value
                int ordinal = importanceLevel.ordinal();
                int importance;
                // Ordinal 0 gives 4, 1 gives 3, 2 gives 2 and 3 gives 1. For example, ordinal 2
                // skips the else branch, takes 3, passes the ordinal-1 test and is then set to 2.
                // A fifth constant would throw NoWhenBranchMatchedException.
                if (ordinal != 0) {
                    importance = 3;
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                throw new NoWhenBranchMatchedException();
                            }
                            importance = 1;
                        } else {
                            importance = 2;
                        }
                    }
                } else {
                    importance = 4;
                }
                String id = androidDetails.getId();
                // A channel without a group passes null as its group id.
                String groupId = androidGroup == null ? null : androidGroup.getId();
                String summary = androidDetails.getDescription();
                ((ZenbeVoNotificationsManager) dispatcher).createChannel(id, importance, androidDetails.getName(), summary,
                        groupId);
            }
            String detailsChannelId = androidDetails == null ? null : androidDetails.getId();
            // With no channel details, or a null channel id, the manager's default channel name is
            // used instead.
            if (detailsChannelId == null) {
                channelId = ((ZenbeVoNotificationsManager) dispatcher).getDefaultChannelName();
            } else {
                channelId = detailsChannelId;
            }
            NotificationDestination destination = notifModel.getDestination();
            if (destination == null) {
                // A missing destination falls back to NotificationDestination.DEFAULT_VALUE before
                // the switch.
                destination = NotificationDestination.DEFAULT_VALUE;
            }
            // Only APP is handled; any other destination throws NoWhenBranchMatchedException,
            // which reaches the caller through the outer catch.
            switch (destination) {
                case APP: {
                    ZenbeVoNotificationsManager manager = (ZenbeVoNotificationsManager) dispatcher;
                    AppRepository holder = manager.repository;
                    Intent intent = new Intent(holder.getContext(), MainActivity.class);
                    // Activities above an existing MainActivity are cleared.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NotificationBuilderConfig gets the decoded model and this handler, and
                    // buildNotification receives it along with the channel id and the intent.
                    Notification notif2 = manager.buildNotification(channelId, intent, 310,
                            new NotificationBuilderConfig(notifModel, this));
                    Integer nid = notifModel.getId();
                    // Without an id in the payload a random one is used
                    int notificationId = nid != null ? nid : Random.Default.nextInt();
                    manager.showNotification(notificationId, notif2);
                    break;
                }
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so nothing is ever returned; the throw statement here
            // only lets the method end without a value.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so the cast to T does not check or wrap anything, and the original
        // throwable propagates as it is.
        throw (T) thrown;
    }
}
