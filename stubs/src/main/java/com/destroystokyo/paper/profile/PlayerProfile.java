// Paper API stand-in.
package com.destroystokyo.paper.profile;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

public record PlayerProfile(UUID getId, String getName, List<ProfileProperty> getProperties) {

    public void setProperties(Collection<ProfileProperty> properties) {
        // Drops every earlier property first, unlike Paper, which only adds or replaces the given
        // ones.
        getProperties.clear();
        getProperties.addAll(properties);
    }
}
