/*
 * Keeps per-device P2P port mappings for streaming and for CGI, plus domain-to-IPv4 results, in
 * static caches shared by every caller. A lookup normalizes the uid with SDKUtil.checkUidNeedSplit
 * and returns a cached port if QvJniApi.checkPort still accepts it. Otherwise it claims the uid in
 * an in-progress set, so concurrent callers get null instead of starting a second native request.
 * The claiming thread calls QvJniApi.addPortByP2P, retries once if allowed, stores the result even
 * when it failed, and then releases the claim. Delete and reset methods drop the cache entry and
 * release the native mapping.
 */
package com.taltalia.publico.utils;

import android.text.TextUtils;

import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.SDKUtil;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDevicePortBean;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvweb.publico.utils.QvRegexUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("unused")
public class NetworkPortUtil {
	//返回的错误码
	public static final int RET_BUSY = -2;//端口分配资源已用完，请稍后再试：-10029
	public static final int RET_LOW_POWER = -3;//权限等级不足：-10044
	public static final int PORT_TYPE_STREAM = 0;//流端口
	public static final int PORT_TYPE_CGI = 1;//CGI端口
	/**
	 * resetPort(uid, portType) treats every value other than the stream and CGI types like this
	 * one, removing both mappings.
	 */
	public static final int PORT_TYPE_STREAM_AND_CGI = 2;//同时删除流端口和CGI端口

	/**
	 * Keyed by the normalized uid. Entries can hold failed results with port <= 0, which lookups
	 * skip and request again.
	 */
	private static final Map<String, QvDevicePortBean> streamPort = Collections.synchronizedMap(new HashMap<>());
	private static final Map<String, QvDevicePortBean> cgiPort = Collections.synchronizedMap(new HashMap<>());
	/**
	 * Uids whose lookup is in flight. These are plain HashSets, so they are read and written only
	 * inside the matching lock.
	 */
	private static final Set<String> devicePortSet = new HashSet<>();
	private static final Set<String> deviceCgiPortSet = new HashSet<>();
	private static final Object lockDevicePort = new Object();
	private static final Object lockDeviceCgiPort = new Object();
	/**
	 * Written only when a caller passes failCache and the lookup fails; it is read only to apply
	 * the 800 ms window.
	 */
	private static final Map<String, Long> devicePortFailTimeMap = Collections.synchronizedMap(new HashMap<>());//取端口失败的时间：时间戳
	//解析域名结果的缓存
	private static final ConcurrentHashMap<String, String> parsedIpMap = new ConcurrentHashMap<>();
	//正在解析的域名集合（避免重复解析）
	private static final Set<String> parsingDomainSet = new HashSet<>();
	private static final Object lockParseDomain = new Object();
	//解析域名失败的缓存：失败时间戳
	private static final ConcurrentHashMap<String, Long> parseDomainFailTimeMap = new ConcurrentHashMap<>();

	/**
	 * Both short overloads pass protocolNo -1 to the native call, and this one also disables the
	 * fail cache.
	 */
	public static QvDevicePortBean getDevicePort(String uid, boolean isRetryWhenGetPortFail) {
		return getDevicePort(uid, -1, isRetryWhenGetPortFail, false);
	}

	public static QvDevicePortBean getDevicePort(String uid, boolean isRetryWhenGetPortFail, boolean failCache) {
		return getDevicePort(uid, -1, isRetryWhenGetPortFail, failCache);
	}

	/**
	 * Returns the cached or newly obtained bean, or a bean built with -1 inside the fail window.
	 * It returns null while another thread is already fetching for the same uid, so callers must
	 * tell null apart from a failed port.
	 */
	public static QvDevicePortBean getDevicePort(String uid, int protocolNo, boolean isRetryWhenGetPortFail, boolean failCache) {
		uid = SDKUtil.checkUidNeedSplit(uid);

		QvDevicePortBean portInfo = streamPort.get(uid);
		if (portInfo != null && portInfo.getPort() > 0) {
			int portValue = portInfo.getPort();
			// A cached port is reused only if the native layer still reports it usable. Otherwise
			// its mapping is released and the entry dropped, so a new one is requested below.
			if (QvJniApi.checkPort(uid, portValue)) {
				return portInfo;
			} else {
				LogUtil.i("port unavailable, delete");
				QvJniApi.deletePortByP2P(uid, portValue);
				streamPort.remove(uid);
			}
		}

		//判断该设备是否获取过失败端口
		if (failCache) {
			Long failTime = devicePortFailTimeMap.get(uid);
			if (failTime != null) {
				long currTime = System.currentTimeMillis();
				long duration = currTime - failTime;
				// Worked example: a failure stored at 10,000 ms makes a call at 10,500 ms
				// (duration 500) return failure without a native call. A call at 10,900 ms
				// (duration 900) tries again, and so does a zero or negative duration.
				if(duration > 0 && duration < 800) {
					LogUtil.d("return cache fail, uid: " + uid + " ,fail time: " + duration);
					return new QvDevicePortBean(-1);
				}
			}
		}

		// The check and the insert share one lock, so only one thread per uid reaches the native
		// call; the others return null at once.
		synchronized (lockDevicePort) {
			if (devicePortSet.contains(uid)) {
				return null;
			}
			devicePortSet.add(uid);
		}

		QvDevicePortBean nowDevicePort;
		nowDevicePort = QvJniApi.addPortByP2P(uid, 0, protocolNo, 0);
		// Retries only once, and only when the first attempt gave exactly -1 and the device is
		// reported online over P2P; other negative values such as RET_BUSY are not retried.
		if (isRetryWhenGetPortFail && nowDevicePort.getPort() == -1 && QvOnlineDeviceHelper.getInstance().isP2pOnline(uid)) {
			LogUtil.i("retry get port");
			nowDevicePort = QvJniApi.addPortByP2P(uid, 0, protocolNo, 0);
		}
		LogUtil.i(uid + " final port = " + nowDevicePort.getPort());

		if (failCache && nowDevicePort.getPort() < 0) {
			devicePortFailTimeMap.put(uid, System.currentTimeMillis());
		}

		// Failed results are stored too, and their non-positive port makes the next lookup ask the
		// native layer again. Removing the claim here is what lets later calls for this uid get
		// past the null return.
		synchronized (lockDevicePort) {
			streamPort.put(uid, nowDevicePort);

			devicePortSet.remove(uid);
		}
		return nowDevicePort;
	}

	public static String queryDomainParsedIp(String uid, boolean isRetryWhenGetIpFail, boolean failCache) {
		return queryDomainParsedIp(uid, isRetryWhenGetIpFail, failCache, false);
	}

	/**
	 * Applies the port lookup's cache, 800 ms fail window and in-progress claim to resolving the
	 * domain held in uid. An IPv4 literal is returned as is. Returns null while another thread
	 * resolves the same domain, "" inside the fail window, and otherwise the resolved text, which
	 * may be empty.
	 */
	public static String queryDomainParsedIp(String uid, boolean isRetryWhenGetIpFail, boolean failCache, boolean refreshCache) {
		if (QvRegexUtil.isIPv4(uid)) {
			return uid;
		}
		String nowIp = parsedIpMap.get(uid);
		// Empty cached values never count as hits, and refreshCache forces a new resolution even
		// when a value is cached.
		if(!refreshCache && !TextUtils.isEmpty(nowIp)) {
			return nowIp;
		}

		if(failCache) {
			//判断域名是否获取过失败
			Long failTime = parseDomainFailTimeMap.get(uid);
			if (failTime != null) {
				long currTime = System.currentTimeMillis();
				long duration = currTime - failTime;
				if(duration > 0 && duration < 800) {
					LogUtil.d("return queryDomainParsedIp cache fail, uid: " + uid + " ,fail time: " + duration);
					return "";
				}
			}
		}

		synchronized (lockParseDomain) {
			if (parsingDomainSet.contains(uid)) {
				return null;
			}
			parsingDomainSet.add(uid);
		}

		nowIp = QvRegexUtil.isIPv4(uid) ? uid : QvNetUtil.queryIpv4FromDomain(uid);
		if(isRetryWhenGetIpFail && TextUtils.isEmpty(nowIp)) {//解析失败时的重试
			LogUtil.i("retry parse domain");
			nowIp = QvNetUtil.queryIpv4FromDomain(uid);
		}
		LogUtil.i("domain = " + uid + " final parsed ip = " + nowIp);

		if(failCache && TextUtils.isEmpty(nowIp)) {
			parseDomainFailTimeMap.put(uid, System.currentTimeMillis());
		}
		// Stored even when empty, replacing any earlier address.
		parsedIpMap.put(uid, nowIp);

		synchronized (lockParseDomain) {
			parsingDomainSet.remove(uid);
		}
		return nowIp;
	}

	/**
	 * Runs the lookup on the shared pool and discards the result, so it only fills parsedIpMap for
	 * later synchronous calls.
	 */
	public static void asyncQueryDomainParsedIp(String uid, boolean isRetryWhenGetIpFail, boolean failCache, boolean refreshCache) {
		ThreadPoolExecutorUtil.getInstance().referThread(() -> queryDomainParsedIp(uid, isRetryWhenGetIpFail, failCache, refreshCache));
	}

	/**
	 * Uses getDevicePort's claim-and-retry flow with its own map, set and lock. It has no fail
	 * cache and chooses the protocol number from the device record.
	 */
	public static QvDevicePortBean getDevCgiPort(String uid, boolean isRetryWhenGetPortFail) {
		uid = SDKUtil.checkUidNeedSplit(uid);

		QvDevicePortBean portInfo = cgiPort.get(uid);
		if (portInfo != null && portInfo.getPort() > 0) {
			int portValue = portInfo.getPort();
			if (QvJniApi.checkPort(uid, portValue)) {
				return portInfo;
			} else {
				LogUtil.i("cgi port unavailable, delete");
				QvJniApi.deletePortByP2P(uid, portValue);
				cgiPort.remove(uid);
			}
		}

		synchronized (lockDeviceCgiPort) {
			if (deviceCgiPortSet.contains(uid)) {
				return null;
			}
			deviceCgiPortSet.add(uid);
		}

		QvDevicePortBean nowDevicePort;
		// Protocol 1 by default. It becomes 2 only for a known device outside local mode whose
		// cloud type is 1, model is 3, transparent base data is non-empty and HTTPS is not
		// enabled.
		int protocolNo = 1;
		QvDevice device = QvVariates.getDirectDevice(uid);
		if (device != null && !device.isLocalMode()) {
			if(device.getCloudType() == 1 && device.getDeviceModel() == 3 && !TextUtils.isEmpty(device.getTransparentBasedata()) && !device.getQvDeviceAbility().isOpenHttpsEnable()) {
				protocolNo = 2;
			}
		}
		nowDevicePort = QvJniApi.addPortByP2P(uid, protocolNo, 0);
		if (isRetryWhenGetPortFail && nowDevicePort.getPort() == -1 && QvOnlineDeviceHelper.getInstance().isP2pOnline(uid)) {
			LogUtil.i("retry get port");
			nowDevicePort = QvJniApi.addPortByP2P(uid, protocolNo, 0);
		}
		LogUtil.i(uid + " final cgiPort = " + nowDevicePort.getPort() + ", protocolNo = " + protocolNo);

		synchronized (lockDeviceCgiPort) {
			cgiPort.put(uid, nowDevicePort);

			deviceCgiPortSet.remove(uid);
		}
		return nowDevicePort;
	}

	// change port
	public static boolean resetPort(String uid) {
		uid = SDKUtil.checkUidNeedSplit(uid);
		// Both deletions run before the results are combined, so the CGI removal is never skipped;
		// the result is true if either mapping existed.
		boolean isDeletedStream = deletePort(uid);
		boolean isDeletedCgi = deleteCgiPort(uid);
		return isDeletedStream || isDeletedCgi;
	}

	public static boolean resetPort(String uid, int portType) {
		uid = SDKUtil.checkUidNeedSplit(uid);
		if (portType == PORT_TYPE_STREAM) {
			return deletePort(uid);
		} else if (portType == PORT_TYPE_CGI) {
			return deleteCgiPort(uid);
		} else {
			return resetPort(uid);
		}
	}

	/**
	 * Only forgets the cached port entries. Unlike deleteAllPort, it does not release the native
	 * mappings and leaves claims, fail times and resolved IPs untouched.
	 */
	public static void clearAllPort() {
		streamPort.clear();
		cgiPort.clear();
	}

	public static void deleteAllPort() {
		LogUtil.i("delete all port");
		// Keys are copied first because deletePort and deleteCgiPort remove entries from these
		// maps during the loops.
		List<String> streamDeviceIdList = new ArrayList<>(streamPort.keySet());
		List<String> cgiDeviceIdList = new ArrayList<>(cgiPort.keySet());

		if (streamDeviceIdList.size() > 0) {
			for (String uid : streamDeviceIdList) {
				deletePort(uid);
			}
		}
		if (cgiDeviceIdList.size() > 0) {
			for (String uid : cgiDeviceIdList) {
				deleteCgiPort(uid);
			}
		}
	}

	/**
	 * Returns false, leaving the entry in place, when nothing is cached or the cached result was a
	 * failure with port <= 0.
	 */
	public static boolean deletePort(String uid) {
		uid = SDKUtil.checkUidNeedSplit(uid);

		QvDevicePortBean portInfo = streamPort.get(uid);
		if (portInfo != null && portInfo.getPort() > 0) {
			streamPort.remove(uid);
			int port = portInfo.getPort();
			LogUtil.i("deletePort: " + uid + " , " + portInfo);
			QvJniApi.deletePortByP2P(uid, port);
			return true;
		}

		return false;
	}

	public static boolean deleteCgiPort(String uid) {
		uid = SDKUtil.checkUidNeedSplit(uid);
		QvDevicePortBean portInfo = cgiPort.get(uid);
		if (portInfo != null && portInfo.getPort() > 0) {
			LogUtil.i("deleteCgiPort: " + uid + " , " + portInfo);
			QvJniApi.deletePortByP2P(uid, portInfo.getPort());
			cgiPort.remove(uid);
			return true;
		}

		return false;
	}

	/**
	 * Result of parseGetPortRet: code 0 means success, and isCanRetry is cleared only for the busy
	 * and low-permission codes.
	 */
	public static class PortInfo {
		private int code;
		private int port;
		private boolean isCanRetry = true;//是否可以重试，默认可以

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}

		public int getPort() {
			return port;
		}

		public void setPort(int port) {
			this.port = port;
		}

		public boolean isSuccess() {
			return code == 0;
		}

		public boolean isCanRetry() {
			return isCanRetry;
		}

		public void setCanRetry(boolean canRetry) {
			isCanRetry = canRetry;
		}
	}

	/**
	 * Keeps the raw value as port and maps it to a code. 8000 gives code 0. RET_BUSY (-2) gives
	 * -10029 and RET_LOW_POWER (-3) gives -10044, both not retryable. 0, -1 or any other
	 * non-positive value gives -1 and stays retryable. A null input returns null.
	 */
	public static PortInfo parseGetPortRet(Integer nowPortValue) {
		if (nowPortValue != null) {
			PortInfo devicePort = new PortInfo();
			devicePort.setPort(nowPortValue);

			if (nowPortValue <= 0) {
				if (nowPortValue == RET_BUSY) {
					devicePort.setCode(-10029);//端口分配资源已用完，请稍后再试
					devicePort.setCanRetry(false);
				} else if (nowPortValue == RET_LOW_POWER) {
					devicePort.setCode(-10044);//权限等级不足
					devicePort.setCanRetry(false);
				} else {
					devicePort.setCode(-1);
				}
			} else {
				devicePort.setCode(0);
			}
			return devicePort;
		}

		return null;
	}
}
