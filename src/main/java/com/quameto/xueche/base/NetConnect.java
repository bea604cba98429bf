/*
 * Interface declaring two connection methods, one over HTTP and one over a socket.
 */
package com.quameto.xueche.base;

public interface NetConnect {
	 void ConnectWithHttp();
	 void ConnectWithScokect();

}
