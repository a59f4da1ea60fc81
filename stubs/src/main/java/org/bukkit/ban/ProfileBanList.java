// Paper API stand-in. Ban reasons by the banned profile's UUID.
package org.bukkit.ban;

import com.destroystokyo.paper.profile.PlayerProfile;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.BanList;

public class ProfileBanList extends HashMap<UUID, String> implements BanList {

    public void addBan(PlayerProfile target, String reason, Date expires, String source) { put(target.getId(), reason); }
}
