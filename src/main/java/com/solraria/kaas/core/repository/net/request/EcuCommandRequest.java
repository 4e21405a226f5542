/*
 * Produces the same {"ecuCommands": [...]} JSON shape as EcuCommandJsonRequest. The Builder maps
 * entity-layer commands to network commands with NetCommandMapper.toNetCommands, and build()
 * passes the resulting list to the request.
 */
package com.solraria.kaas.core.repository.net.request;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.entity.b.NetCommandMapper;
import com.solraria.kaas.core.repository.net.c.EcuCommand;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class EcuCommandRequest {

    @SerializedName("ecuCommands")
    private final List<EcuCommand> ecuCommands;

    private EcuCommandRequest(Builder builder) {
        this.ecuCommands = builder.ecuCommands;
    }

    @Keep
    public static class Builder {
        private NetCommandMapper ecuCommandEntityDataMapper = new NetCommandMapper();
        private final List<EcuCommand> ecuCommands;

        public Builder(List<com.solraria.kaas.core.repository.entity.EcuCommand> ecuCommands) {
            // Copying into a new ArrayList isolates the request from the mapper's list; build()
            // reuses this one list, so requests built from the same builder share it.
            this.ecuCommands = new ArrayList<>(NetCommandMapper.toNetCommands(ecuCommands));
        }

        public EcuCommandRequest build() {
            return new EcuCommandRequest(this);
        }
    }


}
