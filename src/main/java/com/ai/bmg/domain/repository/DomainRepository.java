/*
 * Declares lookups for Domain entities with Long ids: a single domain by code, and domains with a
 * given data status restricted to a list of domain ids.
 */
package com.ai.bmg.domain.repository;

import com.ai.abc.jpa.repository.CustomRepository;
import com.ai.bmg.domain.model.Domain;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface DomainRepository extends CustomRepository<Domain, Long> {
	public Domain findByCode(String code) throws Exception;
	
	public List<Domain> findByDataStatusAndDomainIdIsIn(String dataStatus, List<Long> domainIds) throws Exception;
}
