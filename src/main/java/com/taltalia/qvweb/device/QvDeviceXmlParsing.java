/*
 * Turns a device's XML record-search reply into media file entries, each with a download URL.
 * readRecordList reads the tags in one forward pass and fills one QvMediaFile per data element
 * from its child tags. On each closing data tag it calls generateRecordUrl with the device and the
 * latest idx, then files the entry into the search result's main- or sub-stream list and its
 * overall file list. Across tags it carries only the current entry, its stream type and its idx,
 * each reset per entry. The reply's error code and page number come back in the QvResult, and the
 * stream is closed whether parsing succeeds or not.
 */
package com.taltalia.qvweb.device;

import android.text.TextUtils;
import android.util.Xml;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

class QvDeviceXmlParsing {

    private static String generateRecordUrl(QvDevice device, QvMediaFile file, String idx) {
        StringBuilder urlBuilder = new StringBuilder();
        int channelNo = file.getChNo();
        // The password is looked up by the file's channel, so the channel must already be set on
        // the file when this runs.
        String subDevicePassword = device.getSubDevicePassword(channelNo);
        // The colon between user and password is written only when the password is non-empty,
        // giving user@host instead of user:@host.
        urlBuilder.append("quii")
                .append("://").append(device.getUsername())
                .append(TextUtils.isEmpty(subDevicePassword) ? "" : ":")
                .append(subDevicePassword).append("@")
                .append(device.getUseIp()).append(":").append(device.getPort())
                .append("/mode=file&type=");
        int mediaType = file.getMediaType();
        // Type 1 writes rec, and type 2 writes pic followed by its idx; any other type adds
        // nothing after type=.
        switch (mediaType) {
            case 1:
                // 视频
                urlBuilder.append("rec");
                break;
            case 2:
                // 图片
                urlBuilder.append("pic");
                urlBuilder.append("&idx=").append(idx);
                break;
        }

        urlBuilder.append("&filename=");
        if (file.getFileName().indexOf("\n") > 0) {
            urlBuilder.append(file.getFileName().replace("\n", ""));
        } else {
            urlBuilder.append(file.getFileName());
        }

        // ap is 1 for Hs devices and 2 otherwise; tls=1 is appended only when the device supports
        // TLS and is left out otherwise.
        urlBuilder.append(device.isHsDevice() ? "&ap=1" : "&ap=2")
                .append(device.isSupportTls() ? "&tls=1" : "");
        return urlBuilder.toString();
    }

    /**
     * Adds each finished file to searchMedia as a side effect and returns the reply's error code,
     * with the page number as the result. Without an error tag the code stays -10020. Any
     * exception, including a non-numeric value in a number tag, sets -10038, and files added
     * before the failure stay in searchMedia.
     */
    public static QvResult<Integer> readRecordList(QvDevice device, QvSearchMedia searchMedia, InputStream inputStream) {
        long startTime = System.currentTimeMillis();

        QvResult<Integer> result = new QvResult<>();

        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            int eventType = parser.getEventType();
            // streamType, idx and mediaFile describe only the entry being built. streamType goes
            // back to 1 at each data start and idx to empty after each data end, so one file's ids
            // or idx never carries into the next.
            short streamType = 1;
            int page = 0;
            int ret = -10020;
            QvMediaFile mediaFile = null;
            String idx = "";
            // count tallies data start tags and is used only in the log line.
            int count = 0;
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        switch (parser.getName()) {
                            // Each data start tag opens a fresh entry and resets its stream type
                            // to 1; an entry that is still open is replaced and never filed.
                            case "data":
                                count++;
                                streamType = 1;
                                mediaFile = new QvMediaFile();
                                break;
                            default:
                                // error and page are read wherever they appear, even outside a
                                // data element.
                                switch (parser.getName()) {
                                    case "error":
                                        // 错误码
                                        ret = Integer.parseInt(parser.nextText());
                                        break;
                                    case "page":
                                        // 页数
                                        page = Integer.parseInt(parser.nextText());
                                        break;
                                    case "data":
                                        // 文件节点
                                        mediaFile = new QvMediaFile();
                                        streamType = 1;
                                        break;
                                }
                                // Child tags that arrive while no entry is open, such as before
                                // the first data tag or after one closes, are ignored.
                                if (mediaFile != null) {
                                    switch (parser.getName()) {
                                        case "channel":
                                            // 通道
                                            mediaFile.setChNo(Integer.parseInt(parser.nextText()));
                                            break;
                                        case "filesize":
                                            // 文件大小(kb)
                                            mediaFile.setFileSize(Long.parseLong(parser.nextText()) * 1024L);
                                            break;
                                        case "idf":
                                            // 录像帧率
                                            mediaFile.setVideoFrameRate(Integer.parseInt(parser.nextText()));
                                            break;
                                        case "ids":
                                            // 码流类型
                                            streamType = Short.parseShort(parser.nextText());
                                            break;
                                        case "idx":
                                            // 文件索引
                                            idx = parser.nextText();
                                            break;
                                        case "filetype":
                                            // 文件类型
                                            mediaFile.setMediaType((short) CgiUtils.getComMediaType(parser.nextText()));
                                            break;
                                        case "occurtype":
                                            // 触发原因
                                            mediaFile.setRecordType(CgiUtils.getRecordType(parser.nextText()));
                                            break;
                                        case "starttime":
                                            // 开始时间
                                            mediaFile.setStartTime(new QvDateTime(parser.nextText()));
                                            break;
                                        case "endtime":
                                            // 结束时间
                                            mediaFile.setEndTime(new QvDateTime(parser.nextText()));
                                            break;
                                        case "filename":
                                            // 文件名字
                                            String fileName = parser.nextText();
                                            LogUtil.d("file name", fileName);
                                            // The raw text is logged as received, and newlines are
                                            // removed before the name is stored.
                                            mediaFile.setFileName(fileName.replace("\n", ""));
                                            break;
                                        case "describe":
                                            // 描述
                                            mediaFile.setDescribe(parser.nextText());
                                            break;
                                    }
                                }
                                break;
                        }
                        break;
                    // Only the closing data tag acts here; it finishes and files the open entry.
                    case XmlPullParser.END_TAG:
                        String tagName = parser.getName();
                        if ("data".equals(tagName)) {
                            if (mediaFile == null) {
                                LogUtil.e("current file is null");
                            } else {
                                // The URL is built at the close because idx, channel, media type
                                // and name all arrive as separate child tags, in whatever order
                                // the reply uses.
                                mediaFile.setUrl(generateRecordUrl(device, mediaFile, idx));
                                // The save name adds .mp4 for video and .jpg for anything else, so
                                // NAME becomes NAME.mp4 or NAME.jpg.
                                mediaFile.setSaveFileName(mediaFile.getFileName() + (mediaFile.isVideo() ? ".mp4" : ".jpg"));
                                // Stream type 1 can still become sub-stream based on the file
                                // name, 2 always goes to the sub list, and any other value is
                                // filed as main with stream type 1.
                                switch (streamType) {
                                    case 1:
                                        mediaFile.setStreamType((short) 1);
                                        if (!TextUtils.isEmpty(mediaFile.getFileName())) {
                                            // 文件名第8段为"32"时归为子码流
                                            String[] mediaArr = mediaFile.getFileName().split("_");
                                            if (mediaArr.length >= 8 && mediaArr[7].equals("32")) {
                                                mediaFile.setStreamType((short) 2);
                                                // Stream lists are created on first use, so a list
                                                // stays null when no file of that kind arrives.
                                                if (searchMedia.getSubStreamFileList() == null) {
                                                    searchMedia.setSubStreamFileList(new ArrayList<QvMediaFile>());
                                                }
                                                searchMedia.getSubStreamFileList().add(mediaFile);
                                            } else {
                                                if (searchMedia.getMainStreamFileList() == null) {
                                                    searchMedia.setMainStreamFileList(new ArrayList<QvMediaFile>());
                                                }
                                                searchMedia.getMainStreamFileList().add(mediaFile);
                                            }
                                        }
                                        break;
                                    case 2:
                                        mediaFile.setStreamType((short) 2);
                                        if (searchMedia.getSubStreamFileList() == null) {
                                            searchMedia.setSubStreamFileList(new ArrayList<QvMediaFile>());
                                        }
                                        searchMedia.getSubStreamFileList().add(mediaFile);
                                        break;
                                    default:
                                        mediaFile.setStreamType((short) 1);
                                        if (searchMedia.getMainStreamFileList() == null) {
                                            searchMedia.setMainStreamFileList(new ArrayList<QvMediaFile>());
                                        }
                                        searchMedia.getMainStreamFileList().add(mediaFile);
                                        break;
                                }
                                // Every finished entry joins the overall file list in addition to
                                // its stream list.
                                searchMedia.getFileList().add(mediaFile);
                                mediaFile = null;
                                idx = "";
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }
            LogUtil.i("ret: " + ret + " ,page: " + page + " ,count: " + count);
            result.setCode(ret);
            // The page number is the result value; on failure this line is skipped and only the
            // code -10038 is set.
            result.setResult(page);
        } catch (Exception e) {
            result.setCode(-10038);
            LogUtil.printStackTrace(e);
        } finally {
            // The stream is closed here in every case, so callers must not read from it after this
            // call.
            try {
                inputStream.close();
            } catch (IOException e) {
                LogUtil.printStackTrace(e);
            }

            long endTime = System.currentTimeMillis();

            LogUtil.i("use time: " + (endTime - startTime) + "ms");
        }

        return result;
    }
}
