/*
 * Lets the user pick one picture from the device album and sends it as an image message in the
 * current session. onClick first asks for storage read and write permission, and only when every
 * permission is granted does it open the image picker. onPicked receives the chosen file and
 * builds either a chat-room image message or a regular one, depending on the container's session
 * type. It then hands that message to sendMessage.
 */
package com.netease.nim.uikit.business.session.actions;

import android.Manifest;

import com.fentavo.commonlibrary.permission.PermissionCallback;
import com.fentavo.commonlibrary.permission.PermissionRequest;
import com.fentavo.commonlibrary.util.DialogUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.media.imagepicker.ImagePickerLauncher;
import com.netease.nim.uikit.common.media.imagepicker.option.DefaultImagePickerOption;
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.List;

public class ImageFromAlbumAction extends PickImageAction {

	public ImageFromAlbumAction() {
		super(R.drawable.action_image, R.string.input_panel_photo, true);
	}

	@Override
	public void onClick() {
		PermissionRequest.with(getContainer().activity)
				.permission(Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.request(new PermissionCallback() {
					@Override
					public void hasPermission(List<String> granted, boolean isAll) {
						if (isAll) {
							int requestCode = makeRequestCode(4);
							ImagePickerOption option = DefaultImagePickerOption.getInstance()
									.setCrop(false);
							// Multi mode with a maximum of one still lets the user choose only a
							// single image, and the camera tile and cropping are both turned off.
							option.setPickType(ImagePickerOption.PickType.Image)
									.setMultiMode(true)
									.setSelectMax(1)
									.setShowCamera(false);
							ImagePickerLauncher
									.selectImage(getActivity(), requestCode, option);
						}
					}
					@Override
					public void noPermission(List<String> denied, boolean quick) {
						// Only a quick denial opens the no-permission dialog; otherwise a denial
						// ends the flow silently and the picker never opens.
						if (quick) {
							DialogUtil.showNoPermissionDialog(getContainer().activity, denied);
						}
					}
				});
	}

	@Override
	protected void onPicked(File file) {
		IMMessage message;

		// A null container falls through to MessageBuilder, which takes the session type from
		// getSessionType() instead of the container.
		if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
			message = ChatRoomMessageBuilder.createChatRoomImageMessage(getAccount(), file, file.getName());
		} else {
			message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName());
		}
		sendMessage(message);
	}
}
