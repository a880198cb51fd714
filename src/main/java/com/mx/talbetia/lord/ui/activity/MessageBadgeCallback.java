/*
 * Sets the icon on the home message box from a message-list response. The returned ids are
 * appended to the fragment's messageIds and compared with ids saved in preferences under
 * "OLD_MESID", with "OMESID" holding a count. the_message_box_log2 is set when no count is saved,
 * or when an id is not found in a non-empty saved list. the_message_box_log is set for an empty or
 * null list and for a failed request.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.store44302.R;

class MessageBadgeCallback extends callback.RequestCallback {

    private final task.MessageRequestTask requestTask;

    final HomeFragment messageFragment;

    MessageBadgeCallback(HomeFragment messageFragment, task.MessageRequestTask requestTask) {
        this.messageFragment = messageFragment;
        this.requestTask = requestTask;
    }

    @Override
    public void onSuccess() {
            if (requestTask.messageList != null && !requestTask.messageList.equals("") && requestTask.messageList.size() != 0) {
                for (int i = 0; i < requestTask.messageList.size(); i ++) {
                    // HomeFragment's own callback, which runs first, has already put this answer's
                    // ids in messageIds; they are added again here.
                    messageFragment.messageIds.add(requestTask.messageList.get(i).get("id"));
                }

                String storedIds = PreferenceManager.getInstance().getPreferences().getString("OLD_MESID", "");
                String oldMessageIdCount = PreferenceManager.getInstance().getPreferences().getString("OMESID", "");
                String[] oldMessageIds = new String[]{};
                if (oldMessageIdCount != null && !oldMessageIdCount.equals("")) {
                    // Integer.valueOf throws NumberFormatException when the stored count is not a
                    // decimal integer. The array sized by the count is kept only when OLD_MESID is
                    // empty. It then holds nulls, no id equals null, and every id is treated as
                    // unmatched.
                    oldMessageIds = new String[Integer.valueOf(oldMessageIdCount).intValue()];
                    if (storedIds != null && !storedIds.equals("") && storedIds.length() != 0) {
                        // Strips the first and last characters, appends a comma and drops the
                        // spaces. For example, "[12, 15]" becomes "12,15,", and split gives {"12",
                        // "15"} because split drops trailing empty strings.
                        storedIds = storedIds.substring(1, storedIds.length() - 1).concat(",").replaceAll(" ", "");
                        oldMessageIds = storedIds.split(",");
                    }

                    // The inner loop leaves hasNewMessage false if any stored id matches, and
                    // true otherwise. If oldMessageIds is empty, the flag keeps its previous value.
                    // The outer loop stops at the first unmatched id.
                    for (int i = messageFragment.messageIds.size() - 1; i >= 0; i --) {
                        for (int j = oldMessageIds.length - 1; j >= 0; j --) {
                            if (messageFragment.messageIds.get(i).equals(oldMessageIds[j])) {
                                messageFragment.hasNewMessage = false;
                                break;
                            } else {
                                messageFragment.hasNewMessage = true;
                            }
                        }

                        if (messageFragment.hasNewMessage) {
                            HomeFragment.applyTextDrawable(messageFragment, messageFragment.messageBox, R.drawable.the_message_box_log2, messageFragment.getResources().getColor(R.color.font_color));
                            break;
                        } else {
                            // Set for each matched id. When every id matches, the last of these
                            // calls leaves the_message_box_log in place.
                            HomeFragment.applyTextDrawable(messageFragment, messageFragment.messageBox, R.drawable.the_message_box_log, messageFragment.getResources().getColor(R.color.font_color));
                        }
                    }
                } else {
                    // With no saved count, the_message_box_log2 is set without any comparison.
                    HomeFragment.applyTextDrawable(messageFragment, messageFragment.messageBox, R.drawable.the_message_box_log2, messageFragment.getResources().getColor(R.color.font_color));
                }
            } else {
                HomeFragment.applyTextDrawable(messageFragment, messageFragment.messageBox, R.drawable.the_message_box_log, messageFragment.getResources().getColor(R.color.font_color));
            }
    }

    @Override
    public void onFailure() {
        HomeFragment.applyTextDrawable(messageFragment, messageFragment.messageBox, R.drawable.the_message_box_log, messageFragment.getResources().getColor(R.color.font_color));
    }
}
