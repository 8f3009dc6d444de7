package app.factory;

import data.DataSource;

/**
 * Static entry points that hand adapter creation to AdapterFactoryImpl.
 */
public final class AdapterFactory extends BaseAdapterFactory {
    public static ItemAdapter create(AdapterType type, DataSource source) {
        return AdapterFactoryImpl.create(type, source);
    }

    public static ItemAdapter createDefault(DataSource source) {
        return AdapterFactoryImpl.createDefault(source);
    }
}
