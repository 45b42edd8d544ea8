package co.zenbevo.android.lib.networking.error;

import errors.ErrorFactory;

import jsonbuilder.JsonFactory;

import jsonformat.ConfiguredJsonFormat;
import jsonformat.JsonFormat;

public final class NetworkErrorFactory implements ErrorFactory {
    /**
     * Built once per factory instance from the default format plus the configuration block.
     */
    public final ConfiguredJsonFormat json = JsonFactory.create(JsonFormat.DEFAULT, DefaultNetworkErrorFactory$json$1.t);

}
