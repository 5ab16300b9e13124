package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;
