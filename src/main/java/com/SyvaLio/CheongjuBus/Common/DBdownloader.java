/*
 * Downloads the bus database file from the server over the local DB_PATH on a background thread,
 * showing a spinner dialog that cannot be cancelled. The constructor builds and shows the dialog,
 * so it must run on the UI thread, and start() then begins run(). run() sends 0 or 1 to the
 * handler, which shows a toast, saves the new version in preferences only on success, and
 * dismisses the dialog.
 */
package com.SyvaLio.CheongjuBus.Common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * @description         Thread를 이용해 버스 DB를 다운로드 한다.<br />
 * 파일을 다운로드 받는 동안은 프로그레스 다이얼로그를 띄워준다.
 */
public class DBdownloader extends Thread
{
    private Activity activity = null;
    private ProgressDialog progressDialog = null;
    /**
     * Written to the "DBVersion" preference only after a successful download.
     */
    private int DBVersion;

    public DBdownloader(Activity activity, int version)
    {
        this.activity = activity;
        this.DBVersion = version;

        // Progress dialog 준비
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("DB업데이트 중..\r\n잠시만 기다려주세요.");
        progressDialog.show();
    }


    @Override
    public void run()
    {
        boolean isDownloaded = false;
        try
        {
            // The remote file name matches the local database name.
            URL url = new URL(Common.SERVER_URL + "/" + DBManager.DB_NAME);

            // This opens one connection, but the bytes are read from url.openStream, which opens
            // another.
            URLConnection urlc = url.openConnection();
            urlc.connect();
            try (InputStream is = new BufferedInputStream(url.openStream());
                 OutputStream os = new FileOutputStream(DBManager.DB_PATH))
            {
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) != -1)
                {
                    os.write(buffer, 0, length);
                }

                os.flush();
            }
            isDownloaded = true;
        }
        catch(Exception e) {}

        // 1 reports a failed download, so its version is not saved and the next start tries again.
        downloadComplete.sendEmptyMessage(isDownloaded ? 0 : 1);
    }


    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * handleMessage runs there instead of on the download thread, which lets it touch the Toast
     * and the dialog.
     */
    Handler downloadComplete = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what != 0)
            {
                Toast.makeText(activity.getApplicationContext(), "DB 다운로드에 실패했습니다.", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                return;
            }

            // DB 버전 update
            SharedPreferences pref = activity.getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("DBVersion", DBVersion);
            // commit writes synchronously, so the new version is stored before the success toast
            // appears.
            editor.commit();

            Toast.makeText(activity.getApplicationContext(), "DB가 적용되었습니다.", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    };
}
