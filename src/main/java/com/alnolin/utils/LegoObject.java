/*
 * Holds one log record as a plain set of string fields, filled in through setters and read back
 * through getters with no checks or conversion. Apart from the three deprecated fields, which
 * start as "-", every field starts null until its setter runs. getMarking is the only derived
 * value; it joins the page type and the action type into one key.
 */
package com.alnolin.utils;

/**
 * 系统日志各字段对象定义
 */
public class LegoObject {

	/**
	 * These three deprecated fields are given only getters here, so callers read the "-"
	 * placeholder they are initialised with.
	 */
	@Deprecated
	private String cookieid = "-";
	@Deprecated
	private String userid = "-";
	@Deprecated
	private String backup = "-";
	/**
	 * The remaining fields have no default; a getter called before its setter returns null.
	 */
	private String clientip;
	private String log_id;
	private String log_v;
	private String timestamp;
	private String cate;
	private String city;
	private String coord;
	private String productorid;
	private String pagetype;
	private String actiontype;
	private String source;
	private String idpool;
	private String datapool;
	private String appid;
	private String devid;
	private String channelid;
	private String ua;
	private String version;
	private String os;
	private String osv;
	/**
	 * Longitude and latitude are kept as separate strings next to coord, and nothing here keeps
	 * the three consistent.
	 */
	private String lon;
	private String lat;
	private String resolution;
	private String ak47;

	/**
	 * 获取页面+动作标识
	 */
	public String getMarking() {
		// Plain concatenation: pagetype "list" and actiontype "click" give "list_click"; if either
		// is unset, the word null is embedded, as in "null_click".
		return pagetype + "_" + actiontype;
	}
	
	public String getCookieid() {
		return cookieid;
	}

	public String getUserid() {
		return userid;
	}

	public String getBackup() {
		return backup;
	}
	
	public String getClientip() {
		return clientip;
	}

	public void setClientip(String clientip) {
		this.clientip = clientip;
	}

	public String getLog_id() {
		return log_id;
	}

	public void setLog_id(String log_id) {
		this.log_id = log_id;
	}

	public String getLog_v() {
		return log_v;
	}
	
	public void setLog_v(String log_v) {
		this.log_v = log_v;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getCate() {
		return cate;
	}

	public void setCate(String cate) {
		this.cate = cate;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPagetype() {
		return pagetype;
	}

	public void setPagetype(String pagetype) {
		this.pagetype = pagetype;
	}

	public String getActiontype() {
		return actiontype;
	}

	public void setActiontype(String actiontype) {
		this.actiontype = actiontype;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getIdpool() {
		return idpool;
	}

	public void setIdpool(String idpool) {
		this.idpool = idpool;
	}

	public String getDatapool() {
		return datapool;
	}

	public void setDatapool(String datapool) {
		this.datapool = datapool;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getDevid() {
		return devid;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}

	public String getProductorid() {
		return productorid;
	}

	public void setProductorid(String productorid) {
		this.productorid = productorid;
	}

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public String getUa() {
		return ua;
	}

	public void setUa(String ua) {
		this.ua = ua;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getOsv() {
		return osv;
	}

	public void setOsv(String osv) {
		this.osv = osv;
	}

	public String getCoord() {
		return coord;
	}

	public void setCoord(String coord) {
		this.coord = coord;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}
	/**
	 * Resolution, like every field here, is stored verbatim as whatever string the caller
	 * supplies.
	 */
	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public String getAk47() {
		return ak47;
	}

	public void setAk47(String ak47) {
		this.ak47 = ak47;
	}
}
