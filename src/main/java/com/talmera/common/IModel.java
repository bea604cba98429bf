package com.talmera.common;

/**
 * model 基类
 */
public interface IModel extends IObserveAbleModel{
}
