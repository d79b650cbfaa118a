// Other-mod stand-in: the fossil ore block.
package com.fossilore;

import java.util.List;

import net.minecraft.*;

public class FossilOreBlock extends class_2248 {
    private final String[] fossilPool;

    public FossilOreBlock(class_4970.class_2251 settings, String... fossilPool) {
        super(settings);
        this.fossilPool = fossilPool;
    }

    // The compat mixin replaces this body.
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        return List.of();
    }
}
