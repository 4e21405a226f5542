/*
 * Wraps a list of ECU commands as the JSON object {"ecuCommands": [...]}. The Builder converts
 * entity-layer EcuCommand objects to their network form with NetCommandMapper.toNetCommands, and
 * build() hands that list to the request.
 */
package com.solraria.kaas.core.repository.net.request;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.entity.b.NetCommandMapper;
import com.solraria.kaas.core.repository.net.c.EcuCommand;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class EcuCommandJsonRequest {

    @SerializedName("ecuCommands")
    private final List<EcuCommand> ecuCommands;

    private EcuCommandJsonRequest(Builder builder) {
        this.ecuCommands = builder.ecuCommands;
    }

    @Keep
    public static class Builder {
        private NetCommandMapper ecuCommandEntityDataMapper = new NetCommandMapper();
        private final List<EcuCommand> ecuCommands;

        public Builder(List<com.solraria.kaas.core.repository.entity.EcuCommand> ecuCommands) {
            // The copy keeps later changes to the mapper's returned list out of the request;
            // build() does not copy again, so requests from one builder share this list.
            this.ecuCommands = new ArrayList<>(NetCommandMapper.toNetCommands(ecuCommands));
        }

        public EcuCommandJsonRequest build() {
            return new EcuCommandJsonRequest(this);
        }
    }


}
