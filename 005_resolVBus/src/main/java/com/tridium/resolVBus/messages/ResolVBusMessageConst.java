package com.tridium.resolVBus.messages;

/**
 * ResolVBusMessageConst marks the types
 * used for communicating via ResolVBus
 */
public interface ResolVBusMessageConst
{
}
