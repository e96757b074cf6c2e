/*
 * A checked exception that carries only a message string.
 */
package com.lanvania.framework.Presenter;

public class ServerException extends Exception {

    public ServerException(String msg){

        super(msg);
    }
}
