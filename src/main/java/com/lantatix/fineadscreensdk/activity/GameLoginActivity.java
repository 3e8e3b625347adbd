/*
 * Runs nickname-based player registration, renaming and logout against the game server through
 * ClientManager, keeping the player in ScreenPreference. Launch extras pick the mode: PARAM_LOGOUT
 * deletes the stored player, PARAM_LOGIN opens the nickname dialog, and with neither only the
 * layout shows. Every finished path ends in finishWithLoginResult. That method sets the result
 * code from the stored login state, so a caller using REQUEST_LOGIN learns from it whether a
 * player is logged on. The handler and appContext come from OperationBaseActivity.
 */
package com.lantatix.fineadscreensdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lantatix.finead.config.FineADConfig;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.client.ClientManager;
import com.ralvarel.english.client.ClientResponse;
import com.ralvarel.english.client.ResponseCallback;
import com.ralvarel.english.client.ScoreManager;
import com.ralvarel.english.client.data.PlayerData;
import com.ralvarel.english.util.ScreenPreference;

public class GameLoginActivity extends OperationBaseActivity {
    /**
     * LOGIN Request Code - this code can see in onActivityResult(...)'s parameter
     */
    public static final int REQUEST_LOGIN = 57;

    /**
     * Set once a non-empty nickname is accepted, so the dismiss listener leaves finishing to the
     * server callback.
     */
    public boolean nameSubmitted = false;
    /**
     * Found after setContentView in onCreate; showLoading depends on it.
     */
    public ProgressBar progressBar;

    /**
     * startActivityForResult
     *
     * @param mContext
     * @param request_code
     */
    public static void startActivityForResult(Activity mContext, int request_code) {
        // No login or logout extra is added, so handleLaunchIntent returns and only the layout is
        // shown.
        Intent intent = new Intent(mContext, GameLoginActivity.class);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivityForResult(intent, request_code);
    }


    /**
     * startGameLogin
     * @param mContext
     */
    public static void startGameLogin(Context mContext) {
        Intent intent = new Intent(mContext, GameLoginActivity.class);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only whether this extra is non-empty is checked; its value does not matter.
        intent.putExtra("PARAM_LOGIN", "PARAM_LOGIN");
        mContext.startActivity(intent);
    }

    /**
     * startGameLoginForResult
     * @param mContext
     */
    public static void startGameLoginForResult(Activity mContext) {
        Intent intent = new Intent(mContext, GameLoginActivity.class);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("PARAM_LOGIN", "PARAM_LOGIN");
        // Same as startGameLogin but with the result delivered under REQUEST_LOGIN.
        mContext.startActivityForResult(intent, REQUEST_LOGIN);
    }

    /**
     * startGameLogout
     * @param mContext
     */
    public static void startGameLogout(Context mContext) {
        Intent intent = new Intent(mContext, GameLoginActivity.class);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // PARAM_LOGOUT is checked before PARAM_LOGIN, so this always leads to performLogout.
        intent.putExtra("PARAM_LOGOUT", "PARAM_LOGOUT");
        mContext.startActivity(intent);
    }

    /**
     * startActivity
     *
     * @param mContext
     */
    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, GameLoginActivity.class);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fullscreen flags are set before super.onCreate. If the theme has no action bar, the
        // exception from hide() is only logged.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // Full Screen
        super.onCreate(savedInstanceState);
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        setContentView(RManager.getLayout(this, "fassdk_view_game_login"));
        progressBar = (ProgressBar) findViewById(RManager.getID(this, "pb_loading"));

        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        // Runs after progressBar is found, because the login paths call showLoading.
        handleLaunchIntent();
    }

    /**
     * show progressBar
     *
     * @param bShow
     */
    public final void showLoading(final boolean bShow) {
        // The visibility change is posted through the inherited handler rather than applied here.
        // INVISIBLE hides the bar but keeps its space in the layout.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (bShow) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * send result to caller and finish
     */
    public final void finishWithLoginResult() {
        ScreenPreference pref = ScreenPreference.getInstance(appContext);
        // The result follows stored state, not the path taken. For example, cancelling the dialog
        // while already logged on still returns RESULT_OK.
        setResult(pref.isLogon() ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * handle startActivity Intent
     */
    public void handleLaunchIntent() {
        String strLogout = getIntent().getStringExtra("PARAM_LOGOUT");
        // An intent carrying both extras logs out and never shows the dialog.
        if (!TextUtils.isEmpty(strLogout)) {
            performLogout();
            return;
        }

        String strLogin = getIntent().getStringExtra("PARAM_LOGIN");
        if (TextUtils.isEmpty(strLogin))
            return;

        showNicknameDialog();
    }

    /**
     * this function updatePlayerInfo... use self
     * @param player
     */
    public final void updatePlayerInfo(PlayerData player) {
        // On an OK response the stored player is replaced with the server's copy. The server score
        // is written to ScoreManager only if no player was logged on before this call. Failure or
        // not, the activity then finishes with the current login state.
        ClientManager mClient = ClientManager.getInstance(appContext);
        mClient.doUpdatePlayerInfo(player, new ResponseCallback() {
            @Override
            public void onResult(ClientResponse mResponse) {
                super.onResult(mResponse);
                if (mResponse.isOK()) {
                    try {
                        PlayerData playerData = (PlayerData) mResponse.getResultData();
                        ScreenPreference pref = ScreenPreference.getInstance(appContext);
                        if (!pref.isLogon()) {
                            ScoreManager.getInstance(appContext).setScore(playerData.score);
                        }
                        pref.setMyInfo(playerData);
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }
                }
                finishWithLoginResult();
            }
        });
    }

    /**
     * showNicknameDialog
     */
    public final void showNicknameDialog() {
        AlertDialog.Builder builder;
        Dialog dialog;
        final ScreenPreference pref = ScreenPreference.getInstance(appContext);
        // Read once when the dialog is built; it picks the button label, the prefill and the
        // update-or-create path.
        final boolean bLogon = pref.isLogon();

        builder = new AlertDialog.Builder(appContext);
        builder.setTitle(RManager.getText(appContext, "fassdk_nick_name_title"));

        View dialogView = RManager.getLayout(appContext, "fassdk_user_nick_dialog");
        final EditText edtValue = (EditText) dialogView.findViewById(RManager.r(appContext, "id", "et_nickname"));
        if (bLogon) {
            try {
                // If reading the stored name fails, a warning is logged and the field stays empty.
                String nick_name = ScreenPreference.getInstance(appContext).getMyInfo().getPlayerName();
                edtValue.setText(nick_name);
            } catch (Exception e) {
                LogUtil.w("BaseBannerActivity", e.getMessage());
            }
        }

        builder.setView(dialogView);

        String strRegBtnTitle = RManager.getText(appContext, "fassdk_nick_name_register");
        builder.setPositiveButton(bLogon ? RManager.getText(appContext, "fassdk_screen_save") : strRegBtnTitle, new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        final String strNickName = edtValue.getText().toString();
                        // AlertDialog closes after its button handler returns. An empty name
                        // therefore shows the toast, and then the dismiss listener finishes with
                        // the current state.
                        if (TextUtils.isEmpty(strNickName)) {
                            Toast.makeText(appContext, RManager.getText(appContext, "fassdk_nick_name_title"), Toast
                                    .LENGTH_LONG).show();
                            return;
                        }

                        // Set before dismiss(), because dismiss() fires the dismiss listener,
                        // which must see true and not finish early.
                        nameSubmitted = true;
                        dialogInterface.dismiss();
                        showLoading(true);

                        FineADConfig finConf = FineADConfig.getInstance(appContext);
                        ClientManager mClient = ClientManager.getInstance(appContext);
                        if (bLogon) {
                            LogUtil.e("[GoogleGameHelper]", "isLogon user");
                            PlayerData player = pref.getMyInfo();
                            // The stored player is passed through checkValidMyPlayerID, and the
                            // returned object is renamed and sent.
                            player = mClient.checkValidMyPlayerID(player);
                            player.setPlayerName(strNickName);
                            updatePlayerInfo(player);
                        } else {
                            final PlayerData newPlayer = new PlayerData();
                            newPlayer.setPlayerName(strNickName);
							/* 처음 회원가입 시 주간 점수를 체크한다.*/
                            newPlayer.score = ScoreManager.getInstance(appContext).getWeeklyScore();
                            newPlayer.player_id = finConf.getUUID();

                            LogUtil.e("[GoogleGameHelper]", "new user use UUID : " + newPlayer.player_id);

                            mClient.doGetPlayerInfo(newPlayer.player_id, new ResponseCallback() {
                                @Override
                                public void onResult(ClientResponse mResponse) {
                                    super.onResult(mResponse);
                                    if (mResponse.isOK()) {
                                        try {
                                            PlayerData playerData = (PlayerData) mResponse.getResultData();
                                            if (playerData != null) {
                                                newPlayer.score = playerData.score;
                                            }
                                        } catch (Exception e) {
                                            LogUtil.printStackTrace(e);
                                        }
                                    }

                                    updatePlayerInfo(newPlayer);
                                }
                            });
                        }
                    }
                });
        builder.setNegativeButton(RManager.getText(appContext, "fassdk_btn_cancel"), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finishWithLoginResult();
                    }
                });

        // Also covers back-button and outside-touch closes, which press neither button.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!nameSubmitted) {
                    finishWithLoginResult();
                }
            }
        });

        dialog = builder.create();
        // Focus plus SOFT_INPUT_STATE_VISIBLE opens the keyboard as soon as the dialog appears.
        edtValue.requestFocus();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    /**
     * perfromLogout
     */
    public void performLogout() {
        final ClientManager mClient = ClientManager.getInstance(appContext);
        final ScreenPreference pref = ScreenPreference.getInstance(appContext);

        // When logged on, a delete is requested for the stored player id, and the activity
        // finishes after any response. The result code is read from ScreenPreference at that
        // point.
        if (pref.isLogon()) {
            PlayerData mPlayerInfo = pref.getMyInfo();
            mClient.doDelPlayer(mPlayerInfo.player_id, new ResponseCallback() {
                @Override
                public void onResult(ClientResponse mResponse) {
                    super.onResult(mResponse);
                    finishWithLoginResult();
                }
            });
        } else {
            finishWithLoginResult();
        }
    }
}
