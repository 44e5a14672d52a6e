/*
 * Lists the string getters that a downloadable item exposes: tag, title, icon, URL, summary, size,
 * game id, package name and path.
 */
package com.app.wantoutiao.bean.game;

public interface IDownload {

	public String getITag();

	public String getITitle();

	public String getIAppIcon();

	public String getIUrl();

	public String getIGameSummary();

	public String getISize();

	public String getIGameId();

	public String getIPackageName();

	public String getIPath();

}
