package co.zenbevo.android.lib.notifications.impl;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import appcontext.ContextHolder;

import co.zenbevo.android.lib.notifications.impl.models.NotificationChannelModel;
import co.zenbevo.android.lib.notifications.impl.models.NotificationDestination;
import co.zenbevo.android.lib.notifications.impl.models.NotificationGroupModel;
import co.zenbevo.android.lib.notifications.impl.models.NotificationImportance;
import co.zenbevo.android.lib.notifications.impl.models.NotificationModel;
import co.zenbevo.android.lib.notifications.impl.models.NotificationPayload;

import common.SwitchMaps;

import jsonformat.JsonFormat;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;

import kotlinx.serialization.SerializationException;

import lazy.LazyValue;

import app.notifications.NotificationChannels;
import notificationapi.NotificationHandler;

import random.RandomSource;

import travel.ticketless.app.activities.main.MainActivity;

public final class DefaultNotificationHandler implements NotificationHandler {

    public final Context context;
    public final NotificationChannels dispatcher;

    public final LazyValue json;

    public DefaultNotificationHandler(Context context, NotificationChannels dispatcher) {
        this.context = context;
        this.dispatcher = dispatcher;
        // The JSON format is created on first use, not when the handler is constructed.
        json = kotlin.a_2.a(ZenbeVoDefaultNotificationHandler$json$2.t);
    }

    @Override
    public final void handleRemoteNotification(String notification) {
        try {
            Object decoded;
            try {
                JsonFormat format = (JsonFormat) json.getValue();
                decoded = (NotificationPayload) format.decodeFromString(notification,
                        NotificationPayload.Companion.serializer());
            } catch (Throwable error) {
                decoded = ResultKt.createFailure(error);
            }
            // Decoding failures are carried as a Result.Failure, so the payload is null in that
            // case.
            NotificationPayload payload = (NotificationPayload) (decoded instanceof Result.Failure ? null : decoded);
            if (payload == null) {
                // Malformed payloads are ignored, any other failure is rethrown
                if (!(Result.a(decoded) instanceof SerializationException)) {
                    Throwable failure = Result.a(decoded);
                    if (failure != null) {
                        throw failure;
                    }
                }
                payload = null;
            }
            if (payload == null) {
                return;
            }
            NotificationModel notifModel = payload.notification;
            // A payload that parses but has no notification body posts nothing.
            if (notifModel == null) {
                return;
            }
            NotificationChannels dispatcher = this.dispatcher;
            NotificationChannelModel androidDetails = notifModel.android;
            String channelId = null;
            // The group is created before the channel because the channel is linked to the group's
            // id.
            if (androidDetails != null) {
                NotificationGroupModel androidGroup = androidDetails.group;
                if (androidGroup != null) {
                    ((ZenbeVoNotificationsManager) dispatcher).createGroup(androidGroup.id, androidGroup.name,
                            androidGroup.description);
                }
                NotificationImportance importanceLevel = androidDetails.importance;
                if (importanceLevel == null) {
                    importanceLevel = NotificationImportance.DEFAULT_VALUE;
                }
                // Map the importance level onto the platform importance value
                int ordinal = importanceLevel.ordinal();
                int importance;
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
                String id = androidDetails.id;
                String groupId = androidGroup == null ? null : androidGroup.id;
                String summary = androidDetails.description;
                ((ZenbeVoNotificationsManager) dispatcher).createChannel(id, importance, androidDetails.name, summary,
                        groupId);
            }
            // Without Android details or a channel id, the notification goes to the manager's
            // default channel.
            String detailsChannelId = androidDetails == null ? null : androidDetails.id;
            if (detailsChannelId == null) {
                channelId = ((ZenbeVoNotificationsManager) dispatcher).getDefaultChannelId();
            } else {
                channelId = detailsChannelId;
            }
            NotificationDestination destination = notifModel.destination;
            if (destination == null) {
                destination = NotificationDestination.DEFAULT_VALUE;
            }
            // Only the first mapped destination is handled. Any other destination throws.
            switch (SwitchMaps.$SwitchMap$co$zenbevo$android$lib$notifications$impl$models$NotificationDestination[destination.ordinal()]) {
                case 1: {
                    ZenbeVoNotificationsManager manager = (ZenbeVoNotificationsManager) dispatcher;
                    ContextHolder holder = manager.repository;
                    Intent intent = new Intent(holder.context, MainActivity.class);
                    // 0x04000000 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so activities above an
                    // existing MainActivity are cleared.
                    intent.addFlags(67108864);
                    Notification notif2 = manager.buildNotification(channelId, intent, 310,
                            new ZenbeVoDefaultNotificationHandler$handleRemoteNotification$3$2(notifModel, this));
                    Integer nid = notifModel.id;
                    // Without an id in the payload a random one is used
                    int notificationId = nid != null ? nid : RandomSource.SHARED.nextInt();
                    manager.showNotification(notificationId, notif2);
                    break;
                }
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } catch (Throwable thrown) {
            // Checked throwables pass through unwrapped, so callers see the original exception
            // type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
