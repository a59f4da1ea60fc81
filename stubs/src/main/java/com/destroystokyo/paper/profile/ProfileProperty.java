// Paper API stand-in.
package com.destroystokyo.paper.profile;

public record ProfileProperty(String name, String value, String signature) {
}
